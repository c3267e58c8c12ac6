/*
 * Loads the full results of one closed tournament in the background and hands them to the callback
 * on the UI thread. Top-level fields give the entry fee, three prize amounts, end date and course
 * name. Each element of "scores" becomes a ScoreEntry with a player name, stroke total and
 * duration. Everything is packed into one ClosedTournamentDetails, or null if any step throws.
 */
package net.aldaro.mini_golfoid.api;

import android.os.AsyncTask;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class TournamentDetailsTask extends AsyncTask<Void, Void, ClosedTournamentDetails> {
	
	private final CourseManager client;
	private final long tournamentKey;
	private final Callback callback;
	
	TournamentDetailsTask(CourseManager client, long tournamentKey, Callback callback) {
		this.client = client;
		this.tournamentKey = tournamentKey;
		this.callback = callback;
	}
	
	protected ClosedTournamentDetails loadTournamentDetails(Void... params) {
		try {
			JSONObject request = CourseManager.createRequest(client, "get_closed_tournament_details");
			request.put("tournament_key", tournamentKey);
			JSONObject response = client.serverClient.send(request);
			// Every top-level field is read before the scores, so a missing one fails the whole
			// load before any entry is parsed.
			int entry_fee = response.getInt("entry_fee");
			int prize_1 = response.getInt("prize_1");
			int prize_2 = response.getInt("prize_2");
			int prize_3 = response.getInt("prize_3");
			long end_date = response.getLong("end_date");
			String course_name = response.getString("course_name");
			
            // Results keep the order of the scores array; the client does no ranking or sorting,
            // so any order comes from the server.
            List<ScoreEntry> results = new LinkedList<>();
			JSONArray ja_results = response.getJSONArray("scores");
			for (int i=0; i<ja_results.length(); i++) {
				JSONObject result = ja_results.getJSONObject(i);
				ScoreEntry result2 = new ScoreEntry();
				result2.playerName = result.getString("player_name");
				result2.score = result.getInt("total_stokes");
				result2.time = result.getLong("total_duration");
				
				results.add(result2);
			}
			
			return new ClosedTournamentDetails(entry_fee, prize_1, prize_2, prize_3, end_date, course_name, results);
		} catch (Exception e) {
			return null;
		}
	}
	
	protected void deliverDetails(ClosedTournamentDetails result) {
		callback.onResult(result);
	}

	@Override
	protected ClosedTournamentDetails doInBackground(Void... params) {
		return loadTournamentDetails(params);
	}

	@Override
	protected void onPostExecute(ClosedTournamentDetails result) {
		deliverDetails(result);
	}
}
