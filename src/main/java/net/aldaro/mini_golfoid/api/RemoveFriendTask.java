package net.aldaro.mini_golfoid.api;

import android.os.AsyncTask;

import org.json.JSONObject;

/**
 * Tells the server, then removes the friend from the local list.
 */
class RemoveFriendTask extends AsyncTask<Void, Void, Boolean> {
	private final CourseManager client;
	private final String key;
	private final Callback callback;
	
	RemoveFriendTask(CourseManager client, String key, Callback callback) {
		this.client = client;
		this.key = key;
		this.callback = callback;
	}
	
	protected Boolean removeFriend(Void... params) {
		try {
			// The request is sent even when the key was not in the local list. A failed request
			// leaves the local list as it was.
			JSONObject request = CourseManager.createRequest(client, "delete_friend");
			request.put("friend_key", key);
			client.serverClient.send(request);
			
			for(StringPair f: client.friends) {
				if (f.getFirst().equals(key)) {
					client.friends.remove(f);
					// Breaking right after the removal keeps the loop from advancing over the
					// modified list.
					break;
				}
			}
			return true;
		} catch (Exception e) {
			return null;
		}
	}

	protected void deliverResult(Boolean result) {
		callback.onResult(result);
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return removeFriend(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		deliverResult(result);
	}
}
