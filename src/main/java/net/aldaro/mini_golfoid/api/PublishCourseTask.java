/*
 * Publishes a course in the background. The thumbnail is JPEG-compressed and Base64-encoded, then
 * sent with the course string and reset-scores flag in one request. The callback gets true only
 * when a response object comes back, and false on any exception.
 */
package net.aldaro.mini_golfoid.api;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;

import net.aldaro.mini_golfoid.errors.Base64Codec;

import org.json.JSONObject;

class PublishCourseTask extends AsyncTask<Void, Void, Boolean> {
	
	private final CourseManager client;
	private final Bitmap thumbnail;
	private final String course;
	private final boolean resetScores;
	private final Callback callback;
	
	PublishCourseTask(CourseManager client, Bitmap thumbnail, String course, boolean resetScores, Callback callback) {
		this.client = client;
		this.thumbnail = thumbnail;
		this.course = course;
		this.resetScores = resetScores;
		this.callback = callback;
	}
	
	protected Boolean publishCourse(Void... params) {
		try {
			// 50000 is only the starting buffer size; the stream grows if the JPEG is larger.
			ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream(50000);
			// Quality 75 on the 0 to 100 scale. Compression has to finish before the request is
			// built, because the bytes are read from this stream below.
			thumbnail.compress(Bitmap.CompressFormat.JPEG, 75, byteArrayBitmapStream);
		
			JSONObject request = CourseManager.createRequest(client, "publish_course");
			request.put("course", course);
			request.put("reset_scores", resetScores);
			request.put("thumbnail", Base64Codec.encode(byteArrayBitmapStream.toByteArray()));
			JSONObject response = client.serverClient.send(request);
			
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
		return publishCourse(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		deliverResult(result);
	}
}
