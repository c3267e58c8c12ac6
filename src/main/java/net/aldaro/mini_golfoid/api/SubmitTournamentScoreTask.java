/*
 * Submits a finished tournament round in the background and returns a ScoreBoard to the callback
 * on the UI thread. CourseManager builds the score payload from the submission's strokes,
 * durations and course id, and it is sent with the tournament key. The response updates the
 * client's coin balance and supplies the coins won and the parsed achievements.
 */
package net.aldaro.mini_golfoid.api;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONObject;

class SubmitTournamentScoreTask extends AsyncTask<Void, Void, ScoreBoard> {
	
	private final CourseManager client;
	private final CourseDownload submission;
	private final Callback callback;
	
	SubmitTournamentScoreTask(CourseManager client, CourseDownload submission, Callback callback) {
		this.client = client;
		this.submission = submission;
		this.callback = callback;
	}
	
	protected ScoreBoard submitScore(Void... params) {
		try {
			JSONObject request = CourseManager.createRequest(client, "submit_score_for_tournament");
			request.put("tournament_key", submission.tournamentKey);
			request.put("score", CourseManager.buildScoreJson(client, submission.strokes, submission.durations, submission.courseId));
			
			JSONObject response = client.serverClient.send(request);
			// The shared coin balance is updated before the other fields are read. If reading
			// achievements or coins_won throws, the new balance stays set while the callback
			// receives null.
			client.coins = response.getInt("coins_left");
			ArrayList achievements = CourseManager.parseAchievements(client, response.getJSONArray("achievements"));
			return new ScoreBoard(client.coins, response.getInt("coins_won"), achievements);
		} catch (Exception e) {
			return null;
		}
	}

	protected void deliverResult(ScoreBoard result) {
		callback.onResult(result);
	}
	
	@Override protected ScoreBoard doInBackground(Void... params) {
		return submitScore(params);
	}

	@Override protected void onPostExecute(ScoreBoard result) {
		deliverResult(result);
	}
}
