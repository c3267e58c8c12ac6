/*
 * Searches users by name on the server in the background and returns the matches to the callback
 * on the UI thread. Each match becomes a FoundUser whose key and name come from "a" and "b", and
 * the list is wrapped in a FriendList in the server's order. If any step fails, the result is
 * null.
 */
package net.aldaro.mini_golfoid.api;

import android.os.AsyncTask;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class SearchUsersTask extends AsyncTask<Void, Void, FriendList> {
	
	private final CourseManager client;
	private final String name;
	private final Callback callback;
	
	SearchUsersTask(CourseManager client, String name, Callback callback) {
		this.client = client;
		this.name = name;
		this.callback = callback;
	}
	
	protected FriendList searchUsers(Void... params) {
		try {
			JSONObject request = CourseManager.createRequest(client, "search_users_by_name");
			request.put("name", name);
			JSONObject response = client.serverClient.send(request);
			
			JSONArray ja_users = response.getJSONArray("users");
            // An empty users array gives an empty FriendList, which is different from the null of
            // a failed request.
            List<FoundUser> users = new LinkedList<>();
			for (int i=0; i<ja_users.length(); i++) {
				JSONObject user = ja_users.getJSONObject(i);
				FoundUser foundUser = new FoundUser();
				
				foundUser.key = user.getString("a");
				foundUser.name = user.getString("b");
				
				users.add(foundUser);
			}
			
			return new FriendList(users);
		} catch (Exception e) {
			return null;
		}
	}
	
	protected void deliverUsers(FriendList result) {
		callback.onResult(result);
	}

	@Override protected FriendList doInBackground(Void... params) {
		return searchUsers(params);
	}

	@Override protected void onPostExecute(FriendList result) {
		deliverUsers(result);
	}	
}
