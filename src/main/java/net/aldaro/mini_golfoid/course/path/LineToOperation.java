/*
 * Path operation for a straight line to a point, which replays onto a RecordingPath and serializes
 * its point as mX/mY.
 */
package net.aldaro.mini_golfoid.course.path;

import android.os.Parcel;

import net.aldaro.mini_golfoid.course.Course;

import org.json.JSONException;
import org.json.JSONObject;

class LineToOperation implements PathOperation {
	
	private float pointX, pointY;

	public LineToOperation(float x, float y) {
		pointX = x;
		pointY = y;
	}
	
	/**
	 * Reads x then y; the course argument is not read.
	 */
	public LineToOperation(Course course, Parcel parcel) {
		pointX = parcel.readFloat();
		pointY = parcel.readFloat();
	}
	
	public static LineToOperation fromJson(JSONObject jo) throws JSONException {
		return new LineToOperation((float) jo.getDouble("mX"),
				(float) jo.getDouble("mY")				
			);
	}
	
	public OperationType getType() {
		return OperationType.LINE_TO;
	}

	/**
	 * recordLineTo stores this instance and then draws the line, so a replayed path ends up with
	 * the same operation objects that were read.
	 */
	@Override
	public void apply(RecordingPath path) {
		path.recordLineTo(pointX, pointY, this);
	}
	
	/**
	 * The kind is written as an ordinal, so reordering OperationType changes how saved files are
	 * read.
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("kind", getType().ordinal());
		jo.put("mX", pointX);
		jo.put("mY", pointY);
		return jo;
	}
}
