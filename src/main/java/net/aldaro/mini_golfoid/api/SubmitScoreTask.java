/*
 * Submits a round's strokes and durations for a course in the background and updates the manager's
 * coin balance. It delivers a RankingPage with the new balance, the coins won and the parsed
 * achievements, or null on any failure.
 */
package net.aldaro.mini_golfoid.api;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONObject;

class SubmitScoreTask extends AsyncTask<Void, Void, RankingPage>
{
	final CourseManager manager;

	final SyncData scoreData;

	final Callback callback;

	SubmitScoreTask( CourseManager manager, SyncData scoreData, Callback callback)
	{
		super();
		this.manager = manager;
		this.scoreData = scoreData;
		this.callback = callback;
		return;
	}

	protected RankingPage doRequest( Void[] params)
	{
		RankingPage
		result;
		int coinsWon;
		try
		{
			JSONObject jsonRequest = this.manager.createRequest("submit_score");
			// The manager builds the score JSON from strokes, durations and course id; it is
			// nested under score.
			JSONObject scoreJson = this.manager.buildScoreJson(scoreData.strokes, scoreData.durations,  scoreData.courseId);
			jsonRequest.put("score", scoreJson);
			JSONObject object = this.manager.serverClient.send(jsonRequest);
			// coins is updated before achievements and coins_won are read, so if a later read
			// fails, the balance is already updated but null is delivered.
			this.manager.coins = object.getInt("coins_left");
			ArrayList achievements = this.manager.parseAchievements(object.getJSONArray("achievements"));
			coinsWon = object.getInt("coins_won");
			result = new RankingPage(this.manager.coins, coinsWon, achievements);

		} catch(Exception e)
		{
			result = null;
		}

		return result;
	}

	protected void deliver(RankingPage result)
	{
		this.callback.onResult(result);
		return;
	}

	@Override
	protected RankingPage doInBackground(Void... params)
	{
		return doRequest(params);
	}

	@Override
	protected void onPostExecute(RankingPage result)
	{
		deliver(result);
	}
}
