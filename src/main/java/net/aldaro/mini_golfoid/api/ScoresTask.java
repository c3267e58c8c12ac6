/*
 * Requests one page of a course leaderboard in the background and returns it to the callback on
 * the UI thread. The query gives the category, course id, range start and range length. The server
 * echoes a range start, which numbers the returned rows and is passed on in the ListResult.
 */
package net.aldaro.mini_golfoid.api;

import android.os.AsyncTask;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ScoresTask extends AsyncTask<Void, Integer, ListResult> {
	
	private final CourseManager client;
	private final CourseScore query;
	private final Callback callback;
	
	ScoresTask(CourseManager client, CourseScore query, Callback callback) {
		this.client = client;
		this.query = query;
		this.callback = callback;
	}
	
	protected ListResult loadScores(Void... params) {
		try {
			JSONObject request = CourseManager.createRequest(client, "get_scores");
			request.put("category", query.category);
			request.put("course_id", query.courseId);
			request.put("range_start", query.rangeStart);
			request.put("range_length", query.rangeLength);
			JSONObject response = client.serverClient.send(request);
			
			// The echoed start is used instead of query.rangeStart, so ranks follow the page the
			// server actually returned.
			int startRange = response.getInt("range_start");
            List<CourseRecord> scoreEntries = new LinkedList<>();
			JSONArray ja_scores = response.getJSONArray("scores");
			for (int i = 0; i < ja_scores.length(); i++) {
				JSONObject se = ja_scores.getJSONObject(i);
				CourseRecord se2 = new CourseRecord();
				// Ranks count from one past the range start: with range_start 20, the first row
				// gets rank 21 and the third gets rank 23.
				se2.rank = startRange + i+1;
				se2.playerName = se.getString("a");
				se2.playerId = se.getString("b");
				se2.strokes = se.getInt("c");
				scoreEntries.add(se2);
			}
			
			return new ListResult(startRange, scoreEntries);
		} catch (Exception e) {
			return null;
		}
	}
	
	protected void deliverScores(ListResult scoreResult) {
		callback.onResult(scoreResult);
	}

	
	@Override protected ListResult doInBackground(Void... params) {
		return loadScores(params);
	}

	@Override protected void onPostExecute(ListResult result) {
		deliverScores(result);
	}
}
