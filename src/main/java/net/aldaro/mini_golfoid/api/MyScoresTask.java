package net.aldaro.mini_golfoid.api;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

class MyScoresTask extends AsyncTask<Void, Void, AchievementResult> {
	private final CourseManager client;
	private final String courseId;
	private final Callback callback;
	
	MyScoresTask(CourseManager client, String courseId, Callback callback) {
		this.client = client;
		this.courseId = courseId;
		this.callback = callback;
	}
	
	protected AchievementResult loadMyScores(Void... params) {
		try {
			JSONObject request = CourseManager.createRequest(client, "get_my_scores_for_course");
			request.put("course_id", courseId);
			JSONObject response = client.serverClient.send(request);
			
			int rank = response.getInt("bss_rank");
			int bss_total_strokes = response.getInt("bss_total_strokes");
			int bss_total_duration = response.getInt("bss_total_duration");
			
			JSONArray ja_history = response.getJSONArray("history");
			int nb_entries = ja_history.length();
			// Sized to the entry count up front, since the array length is already known.
			ArrayList<Achievement> history = new ArrayList<>(nb_entries);
			for (int i=0; i<nb_entries; i++) {
				JSONObject e = ja_history.getJSONObject(i);
				
				// The value goes straight to Date, which reads milliseconds since the epoch; a
				// seconds value such as 1000000 would read as about 16 minutes past the epoch.
				long timestamp = e.getLong("f");
				int strokes = e.getInt("g");
				int duration = e.getInt("h");
				
				// History keeps the server's order. An empty array gives an empty list inside a
				// non-null result, while any failed read gives null.
				history.add(new Achievement(new Date(timestamp), strokes, duration));
			}
			
			return new AchievementResult(rank, bss_total_strokes, bss_total_duration, history);
		} catch (Exception e) {
			return null;
		}
	}

	protected void deliverMyScores(AchievementResult result) {
		callback.onResult(result);
	}

	@Override
	protected AchievementResult doInBackground(Void... params) {
		return loadMyScores(params);
	}

	@Override
	protected void onPostExecute(AchievementResult result) {
		deliverMyScores(result);
	}
}
