/*
 * Asks the server to activate the course designer on a background thread, then reports true or
 * false to the callback on the UI thread. Before returning true, the background step stores the
 * coin balance and designer flag from the response on the shared CourseManager.
 */
package net.aldaro.mini_golfoid.api;

import android.os.AsyncTask;

import org.json.JSONObject;

class ActivateDesignerTask extends AsyncTask<Void, Void, Boolean> {
	
	private final CourseManager client;
	private final Callback callback;
	
	ActivateDesignerTask(CourseManager client, Callback callback) {
		this.client = client;
		this.callback = callback;
	}
	
	protected Boolean activateCourseDesigner(Void... params) {
		try{
			JSONObject request = CourseManager.createRequest(client, "activate_course_designer");
			JSONObject response = client.serverClient.send(request);
			
			// Any failure in sending or reading either field is caught below and reported as
			// false, but a field set before the failure stays set.
			client.coins = response.getInt("coins_left");
			CourseManager.setCourseDesigner(client, response.getBoolean("has_course_designer"));
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
	protected void deliverResult(Boolean result) {
		callback.onResult(result);
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return activateCourseDesigner(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		deliverResult(result);
	}
}
