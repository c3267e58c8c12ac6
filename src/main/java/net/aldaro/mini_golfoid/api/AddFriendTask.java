/*
 * Adds a friend by key on a background thread and reports the outcome to the callback on the UI
 * thread. A key already in the client's shared friends list returns true at once, with no server
 * call. Otherwise the server request must succeed before the pair is appended locally.
 */
package net.aldaro.mini_golfoid.api;

import android.os.AsyncTask;

import org.json.JSONObject;

class AddFriendTask extends AsyncTask<Void, Void, Boolean> {
	private final CourseManager client;
	private final String key;
	private final String name;
	private final Callback callback;
	
	AddFriendTask(CourseManager client, String key, String name, Callback callback) {
		this.client = client;
		this.key = key;
		this.name = name;
		this.callback = callback;
	}
	
	protected Boolean addFriend(Void... params) {
		try{
			// Only the key is compared, so for a friend already listed the name passed in is
			// ignored.
			for(StringPair sp: client.friends) {
				if (sp.getFirst().equals(key)) {
					return true;
				}
			}
			
			JSONObject request = CourseManager.createRequest(client, "add_friend");
			request.put("friend_key", key);
			// The response is not read, so only an exception counts as failure.
			client.serverClient.send(request);
			
			// Added to the local list only once the request is sent, so a failed add can be
			// tried again.
			client.friends.add(new StringPair(key, name));
			return true;
		} catch (Exception e) {
			// Failure gives null rather than false, so the callback sees either true or null.
			return null;
		}
	}
	
	protected void deliverResult(Boolean result) {
		callback.onResult(result);
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return addFriend(params);
	}
	
	@Override protected void onPostExecute(Boolean result) {
		deliverResult(result);
	}
}
