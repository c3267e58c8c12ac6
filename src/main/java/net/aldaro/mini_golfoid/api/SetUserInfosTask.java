/*
 * Sends the player's new name and email in the background. It delivers a ToggleState built from
 * the name-in-use flag, the coins won for an invitation and the new coin balance, or null on any
 * failure.
 */
package net.aldaro.mini_golfoid.api;

import android.os.AsyncTask;

import org.json.JSONObject;

class SetUserInfosTask extends AsyncTask<Void, Void, ToggleState>
{
	final CourseManager manager;

	final UserInfosUpdate userInfos;

	final Callback callback;

	SetUserInfosTask( CourseManager manager, UserInfosUpdate userInfos, Callback callback)
	{
		super();
		this.manager = manager;
		this.userInfos = userInfos;
		this.callback = callback;
		return;
	}

	protected ToggleState doRequest( Void[] params)
	{
		ToggleState result = null;
		try
		{
			JSONObject jsonRequest = this.manager.createRequest("set_user_infos");
			jsonRequest.put("name", this.userInfos.name);
			jsonRequest.put("email", this.userInfos.email);
			JSONObject response = this.manager.serverClient.send(jsonRequest);
			// Fields are read in order; if either of the first two is missing, coins is not
			// updated.
			boolean duplicateName = response.getBoolean("name_already_in_use");
			int coinsWonForInvitation = response.getInt("coins_won_for_invitation");
			// The manager's coin count is set first, so it and the result carry the same balance.
			this.manager.coins = response.getInt("coins_left");
			result = new ToggleState(duplicateName, coinsWonForInvitation, this.manager.coins);

		} catch(Exception e)
		{
		}
		return result;
	}

	protected void deliver(ToggleState result)
	{
		this.callback.onResult(result);
		return;
	}

	@Override
	protected ToggleState doInBackground(Void... params)
	{
		return doRequest(params);
	}

	@Override
	protected void onPostExecute(ToggleState result)
	{
		deliver(result);
	}
}
