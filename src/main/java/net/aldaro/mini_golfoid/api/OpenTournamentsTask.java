/*
 * Fetches open tournaments in the background and returns them to the callback on the UI thread as
 * an AchievementList of SavedGame objects. Each array entry is read field by field from
 * single-letter keys. A missing or mistyped key throws, and the whole result becomes null rather
 * than a partial list.
 */
package net.aldaro.mini_golfoid.api;

import android.os.AsyncTask;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists open tournaments, mapping each entry to an SavedGame.
 */
class OpenTournamentsTask extends AsyncTask<Void, Void, AchievementList> {
	
	private final CourseManager client;
	private final Callback callback;
	
	OpenTournamentsTask(CourseManager client, Callback callback) {
		this.client = client;
		this.callback = callback;
	}
	
	protected AchievementList loadOpenTournaments(Void... params) {
		try {
			JSONObject request = CourseManager.createRequest(client, "get_open_tournaments_list");
			JSONObject response = client.serverClient.send(request);
			
			JSONArray ja_tournaments = response.getJSONArray("tournaments");
            // Entries keep the server's order, and an empty array gives an empty list.
            List<SavedGame> list = new LinkedList<>();
			for (int i=0; i<ja_tournaments.length(); i++) {
				JSONObject e = ja_tournaments.getJSONObject(i);
				SavedGame tournament = new SavedGame();
				tournament.id = e.getLong("a");
				tournament.name = e.getString("b");
				tournament.courseName = e.getString("c");
				// Keys are not read in alphabetical order: "e" feeds the end date and "d" the
				// strokes.
				tournament.endDate = e.getLong("e");
				tournament.strokes = e.getInt("d");
				tournament.par = e.getInt("f");
				tournament.coins = e.getInt("g");
				tournament.height = e.getInt("h");
				// an already played tournament is shown highlighted
				tournament.highlighted = tournament.finished = e.getBoolean("i");
				tournament.playersLeft = e.getInt("j");
				
				list.add(tournament);
			}
			
			return new AchievementList(list);
		} catch (Exception e) {
			return null;
		}
	}
	
	protected void deliverTournaments(AchievementList result) {
		callback.onResult(result);
	}

	@Override
	protected AchievementList doInBackground(Void... params) {
		return loadOpenTournaments(params);
	}

	@Override
	protected void onPostExecute(AchievementList result) {
		deliverTournaments(result);
	}
}
