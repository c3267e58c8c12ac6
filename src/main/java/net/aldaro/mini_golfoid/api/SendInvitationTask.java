/*
 * Asks the server, in the background, to send an invitation email to the given address, and
 * reports the outcome to the callback on the UI thread.
 */
package net.aldaro.mini_golfoid.api;

import android.os.AsyncTask;

import org.json.JSONObject;

class SendInvitationTask extends AsyncTask<Void, Void, Boolean> {
	private final CourseManager client;
	private final String email;
	private final Callback callback;
	
	SendInvitationTask(CourseManager client, String email, Callback callback) {
		this.client = client;
		this.email = email;
		this.callback = callback;
	}
	
	protected Boolean sendInvitation(Void... params) {
		try {
			JSONObject request = CourseManager.createRequest(client, "send_email_invitation");
			request.put("receiver_email", email);
			
			JSONObject response = client.serverClient.send(request);
			
			// The result is the server's own "success" flag, so false means the server refused.
			// Null, from the catch below, means the request or the read failed.
			boolean success = response.getBoolean("success");
			
			return success;
		} catch (Exception e) {
			return null;
		}
	}
	
	protected void deliverResult(Boolean result) {
		callback.onResult(result);
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return sendInvitation(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		deliverResult(result);
	}
}
