/*
 * Fetches the player's profile in the background, has the manager parse it, and delivers it to the
 * callback, or null if anything fails.
 */
package net.aldaro.mini_golfoid.api;

import android.os.AsyncTask;

import org.json.JSONObject;

class GetUserInfosTask extends AsyncTask<Void, Void, UserProfile>
{
	final CourseManager manager;

	final Callback callback;

	GetUserInfosTask( CourseManager manager, Callback callback)
	{
		super();
		this.manager = manager;
		this.callback = callback;
		return;
	}

	protected UserProfile doRequest(Void[] params)
	{
		// Starts as null, so any exception, which is swallowed, delivers null.
		UserProfile result = null;
		try
		{
			JSONObject jsonRequest = this.manager.createRequest("get_user_infos");
			JSONObject response = this.manager.serverClient.send(jsonRequest);
			result = this.manager.parseProfile(response);

		} catch(Exception e)
		{
		}
		return result;
	}

	protected void deliver(UserProfile result)
	{
		// A null callback is allowed here; the profile is then fetched and dropped.
		if(this.callback != null)
		{
			this.callback.onResult(result);
		}

		return;
	}

	@Override
	protected UserProfile doInBackground(Void... params)
	{
		return doRequest(params);
	}

	@Override
	protected void onPostExecute(UserProfile result)
	{
		deliver(result);
	}
}
