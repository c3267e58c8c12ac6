/*
 * Fetches the closed-tournament history from the server in the background and hands it to the
 * callback on the UI thread. Each JSON entry becomes a CourseDetails, and the collected list is
 * wrapped in a ReviewList. Any failure in the request or in reading a field gives null for the
 * whole result rather than a partial list.
 */
package net.aldaro.mini_golfoid.api;

import android.os.AsyncTask;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads past tournaments with their top three places and their prizes.
 */
class ClosedTournamentsTask extends AsyncTask<Void, Void, ReviewList> {
	
	private final CourseManager client;
	private final Callback callback;
	
	ClosedTournamentsTask(CourseManager client, Callback callback) {
		this.client = client;
		this.callback = callback;
	}
	
	protected ReviewList loadClosedTournaments(Void... params) {
		try {
			JSONObject request = CourseManager.createRequest(client, "get_closed_tournaments_history");
			JSONObject response = client.serverClient.send(request);
			
			JSONArray ja_tournaments = response.getJSONArray("tournaments");
            List<CourseDetails> list = new LinkedList<>();
			// Entries keep the server's order, and an empty tournaments array gives an empty
			// ReviewList rather than null.
			for (int i=0; i<ja_tournaments.length(); i++) {
				JSONObject e = ja_tournaments.getJSONObject(i);
				CourseDetails tournament = new CourseDetails();
				// Every key read below must be present with the right type; one missing key
				// throws, and the whole load returns null.
				tournament.id = e.getLong("i");
				tournament.courseName = e.getString("a");
				tournament.endDate = e.getLong("b");
				tournament.prize1Name = e.getString("c");
				tournament.prize2Name = e.getString("d");
				tournament.prize3Name = e.getString("e");
				tournament.prize1Coins = e.getInt("f");
				tournament.prize2Coins = e.getInt("g");
				tournament.prize3Coins = e.getInt("h");
				
				list.add(tournament);
			}
			
			return new ReviewList(list);
		} catch (Exception e) {
			return null;
		}
	}
	
	protected void deliverHistory(ReviewList result) {
		callback.onResult(result);
	}

	@Override
	protected ReviewList doInBackground(Void... params) {
		return loadClosedTournaments(params);
	}

	@Override
	protected void onPostExecute(ReviewList result) {
		deliverHistory(result);
	}
}
