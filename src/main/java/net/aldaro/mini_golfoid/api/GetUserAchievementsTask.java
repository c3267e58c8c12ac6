/*
 * Fetches the player's achievements in the background, each with a description, a coin reward and
 * an optional win time, and delivers them as a ResultList. Any exception is swallowed and null is
 * delivered.
 */
package net.aldaro.mini_golfoid.api;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

class GetUserAchievementsTask extends AsyncTask<Void, Void, ResultList>
{
	final CourseManager manager;

	final Callback callback;

	GetUserAchievementsTask( CourseManager manager, Callback callback)
	{
		super();
		this.manager = manager;
		this.callback = callback;
		return;
	}

	protected ResultList doRequest( Void[] params)
	{
		ResultList
		result;

		try
		{
			JSONObject jsonRequest = this.manager.createRequest("get_user_achievements");
			JSONObject jsonResponse = this.manager.serverClient.send(jsonRequest);
			JSONArray array = jsonResponse.getJSONArray("achievements");
			// Sized to the array length; entries keep the server order.
			ArrayList<TimedMessage> results = new ArrayList<TimedMessage>(array.length());
			int i = 0;
				while(i < array.length())
				{
					JSONObject object = array.getJSONObject(i);
					TimedMessage achievement = new TimedMessage();
					achievement.description =  object.getString("aa");
					// The coin reward is required; a missing ab field fails the whole request.
					achievement.coins =  object.getInt("ab");
					// ac is optional. Entries without it never get wonAt assigned.
					if(object.has("ac"))
					{
						// Read as milliseconds since the epoch.
						achievement.wonAt = new Date(object.getLong("ac"));
					}

					results.add(achievement);

					++i;
				}

				 result = new ResultList();
				 result.results = results;

				// Success returns here; only an exception reaches the null return below.
				return result;
		}
		 catch(Exception e)
		{

		}
			result = null;
			return result;

	}

	protected void deliver(ResultList result)
	{
		this.callback.onResult(result);
		return;
	}

	@Override
	protected ResultList doInBackground(Void... params)
	{
		return doRequest(params);
	}

	@Override
	protected void onPostExecute(ResultList result)
	{
		deliver(result);
	}
}
