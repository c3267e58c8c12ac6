/*
 * Fetches the player's challenges in the background and delivers them as a ChallengeList. Received
 * challenges (flag h true) come before the rest, and each group keeps the server order. Any
 * failure, including a missing field, delivers null.
 */
package net.aldaro.mini_golfoid.api;

import android.os.AsyncTask;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

class GetChallengesListTask extends AsyncTask<Void, Void, ChallengeList>
{
	final CourseManager manager;

	final Callback callback;

	GetChallengesListTask( CourseManager manager, Callback callback)
	{
		super();
		this.manager = manager;
		this.callback = callback;
		return;
	}

	protected ChallengeList doRequest(Void[] params)
	{
		ChallengeList result;
		try
		{
			JSONObject jsonRequest = this.manager.createRequest("get_challenges_list");
			JSONObject jsonResponse = this.manager.serverClient.send(jsonRequest);
			JSONArray array = jsonResponse.getJSONArray("challenges");

			int len = array.length();
			LinkedList<Challenge> challenges = new LinkedList<Challenge>();
			// first pass keeps received challenges, second pass the others
			int pass = 0;
			while(pass < 2)
			{
				int i = 0;
				while(i < len)
				{
					// Both passes parse every element afresh; a Challenge that does not match the
					// current pass is dropped.
					JSONObject jsonObject1 = array.getJSONObject(i);
					Challenge
					c = new Challenge();
					c.id = jsonObject1.getLong("a");
					c.courseName = jsonObject1.getString("b");
					c.opponentName = jsonObject1.getString("c");
					c.courseId = jsonObject1.getString("d");
					c.score = jsonObject1.getInt("e");
					c.strokes = jsonObject1.getInt("f");
					c.stake = jsonObject1.getInt("g");
					// a received challenge is shown highlighted and can be rejected
					c.highlighted = c.rejectable = jsonObject1.getBoolean("h");
					// Example: for flags [false, true, false], pass 0 adds index 1 and pass 1 adds
					// indices 0 and 2, giving the order 1, 0, 2.
					if(pass == 0 && c.highlighted || pass == 1 && !c.highlighted)
					{
						challenges.add(c);
					}

					++i;
				}

				++pass;

			}

			result = new ChallengeList(challenges);
		} catch(Exception e)
		{
			// A missing challenges array or any field error discards the entries already parsed.
			result = null;
		}

		return result;
	}

	protected void deliver(ChallengeList result)
	{
		this.callback.onResult(result);
		return;
	}

	@Override
	protected ChallengeList doInBackground(Void... params)
	{
		return doRequest(params);
	}

	@Override
	protected void onPostExecute(ChallengeList result)
	{
		deliver(result);
	}
}
