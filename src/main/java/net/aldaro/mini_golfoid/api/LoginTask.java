/*
 * Sends a login request in the background, then on the UI thread loads the response into the
 * shared CourseManager: profile first, then course sync data, then the friends list. Because the
 * background step returns nothing, the response is kept in a field between the two phases. When
 * the debug server config is on, a returned server URL that differs from the current one is
 * applied and saved to the default shared preferences.
 */
package net.aldaro.mini_golfoid.api;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import net.aldaro.mini_golfoid.config.ServerConfig;

import org.json.JSONException;
import org.json.JSONObject;

class LoginTask extends AsyncTask<Void, Void, Void> {
	private final CourseManager client;
	
	/**
	 * Set on the background thread and read in onPostExecute. It stays null if the send throws,
	 * and then nothing is applied.
	 */
	private JSONObject response;
	
	LoginTask(CourseManager client) {
		this.client = client;
	}
	
	protected Void login(Void... params) {
		try {
			JSONObject request = CourseManager.createRequest(client, "login");
			response = client.serverClient.send(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	protected void applyLoginResult(Void result) {
		if(response != null) {
			try {
				// If a section is missing, a JSONException skips every later step: sections
				// already parsed stay applied, and later ones, including the URL update, are not.
				JSONObject user_infos = response.getJSONObject("get_user_infos");
				CourseManager.parseProfile(client, user_infos);
				
				JSONObject course_list = response.getJSONObject("list_courses");
				CourseManager.parseCourseSync(client, course_list);

				JSONObject friends = response.getJSONObject("get_friends_list");
				CourseManager.parseFriends(client, friends);

				if (ServerConfig.debug) {
					final String server_url = response.getString("server_url");
					if (!client.serverClient.getServerUrl().equals(server_url)) {
						client.serverClient.setServerUrl(server_url);
						SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(client.context).edit();
						e.putString("server_url", server_url);
						e.commit();
					}
				}

				try{
					JSONObject ad_configuration = response.getJSONObject("ad_configuration");
					JSONObject free_am = ad_configuration.getJSONObject("free-am");
				} catch (Exception e){

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override protected Void doInBackground(Void... params) {
		return login(params);
	}

	@Override protected void onPostExecute(Void result) {
		applyLoginResult(result);
	}
}
