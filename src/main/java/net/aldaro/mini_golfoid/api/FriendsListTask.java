/*
 * Reloads the friends list from the server in the background and passes it to the callback on the
 * UI thread. parseFriends fills the client's shared friends field, and that same list object is
 * returned. The callback therefore gets the live list that the add and remove tasks also change.
 */
package net.aldaro.mini_golfoid.api;

import android.os.AsyncTask;

import java.util.List;

import org.json.JSONObject;

class FriendsListTask extends AsyncTask<Void, Void, List<StringPair>> {
	private final CourseManager client;
	private final Callback callback;
	
	FriendsListTask(CourseManager client, Callback callback) {
		this.client = client;
		this.callback = callback;
	}
	
	protected List<StringPair> loadFriends(Void... params) {
		try {
			JSONObject request = CourseManager.createRequest(client, "get_friends_list");
			JSONObject response = client.serverClient.send(request);
			CourseManager.parseFriends(client, response);
			
			return client.friends;
		} catch (Exception e) {
			return null;
		}
	}
	
	protected void deliverFriends(List<StringPair> list) {
		// Unlike the other tasks here, this one allows a null callback and simply skips it.
		if (callback != null) {
			callback.onResult(list);
		}
	}
	@Override
	protected List<StringPair> doInBackground(Void... params) {
		return loadFriends(params);
	}
	
	@Override
	protected void onPostExecute(List<StringPair> result) {
		deliverFriends(result);
	}
}
