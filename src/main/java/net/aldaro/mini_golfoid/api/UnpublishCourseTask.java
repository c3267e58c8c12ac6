/*
 * Asks the server, in the background, to unpublish the course with the given id, then reports to
 * the callback on the UI thread.
 */
package net.aldaro.mini_golfoid.api;

import android.os.AsyncTask;

import org.json.JSONObject;

class UnpublishCourseTask extends AsyncTask<Void, Void, Boolean> {
	private final CourseManager client;
	private final String courseId;
	private final Callback callback;
	
	UnpublishCourseTask(CourseManager client, String courseId, Callback callback) {
		this.client = client;
		this.courseId = courseId;
		this.callback = callback;
	}
	
	protected Boolean unpublishCourse(Void... params) {
		try {
			JSONObject request = CourseManager.createRequest(client, "unpublish_course");
			request.put("course_id", courseId);
			
			JSONObject response = client.serverClient.send(request);
			
			// Success only means a non-null response came back; its content is not read, and any
			// exception gives false.
			return (response != null);
		} catch (Exception e) {
			return false;
		}	
	}
	
	protected void deliverResult(Boolean result) {
		callback.onResult(result);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return unpublishCourse(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		deliverResult(result);
	}
}
