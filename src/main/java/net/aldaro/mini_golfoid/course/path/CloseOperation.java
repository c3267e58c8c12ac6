/*
 * Path operation that closes the current contour of a RecordingPath. It carries no data, so its
 * Parcel form is empty and its JSON holds only its kind.
 */
package net.aldaro.mini_golfoid.course.path;

import android.os.Parcel;

import net.aldaro.mini_golfoid.course.Course;

import org.json.JSONException;
import org.json.JSONObject;

public class CloseOperation implements PathOperation {

	public CloseOperation() {
	}
	
	/**
	 * Nothing is read, so the parcel position stays on the next operation's type name.
	 */
	public CloseOperation(Course course, Parcel parcel) {
	}
	
	public static CloseOperation fromJson(JSONObject jo) {
		return new CloseOperation();
	}
	
	public OperationType getType() {
		return OperationType.CLOSE;
	}
	
	/**
	 * Goes through recordClose rather than close, so the path stores this instance instead of
	 * creating another one.
	 */
	@Override
	public void apply(RecordingPath path) {
		path.recordClose(this);		
	}
	
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("kind", getType().ordinal());
		return jo;
	}
}
