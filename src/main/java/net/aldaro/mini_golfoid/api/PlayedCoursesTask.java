/*
 * Loads the courses the player has played, in the background, and passes them to the callback on
 * the UI thread. The result is a StringArrayPair of two parallel arrays: ids[i] and names[i]
 * describe the same course, in the server's order.
 */
package net.aldaro.mini_golfoid.api;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

class PlayedCoursesTask extends AsyncTask<Void, Void, StringArrayPair> {
	
	private final CourseManager client;
	private final Callback callback;
	
	PlayedCoursesTask(CourseManager client, Callback callback) {
		this.client = client;
		this.callback = callback;
	}
	
	protected StringArrayPair loadPlayedCourses(Void... params) {
		try {
			JSONObject request = CourseManager.createRequest(client, "get_played_courses");
			JSONObject response = client.serverClient.send(request);
			
			JSONArray courses = response.getJSONArray("courses");
			int nb = courses.length();
			// Both arrays are sized to the same count and filled in one loop, which keeps them
			// aligned; an empty courses array gives two zero-length arrays. A missing "id" or
			// "name" throws and gives null.
			String[] ids = new String[nb];
			String[] names = new String[nb];
			for (int i=0; i<nb; i++) {
				JSONObject course_desc = courses.getJSONObject(i);
				
				ids[i] = course_desc.getString("id");
				names[i] = course_desc.getString("name");
			}
			
			return new StringArrayPair(ids, names);
		} catch (Exception e) {
			return null;
		}
	}

	protected void deliverCourses(StringArrayPair result) {
		callback.onResult(result);
	}

	@Override
	protected StringArrayPair doInBackground(Void... params) {
		return loadPlayedCourses(params);
	}

	@Override
	protected void onPostExecute(StringArrayPair result) {
		deliverCourses(result);
	}
}
