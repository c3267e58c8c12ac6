/*
 * Path operation for a quadratic Bézier segment with one control point and an end point. It
 * replays onto a RecordingPath and serializes to a Parcel or to JSON under mX1 to mY2.
 */
package net.aldaro.mini_golfoid.course.path;

import android.os.Parcel;

import net.aldaro.mini_golfoid.course.Course;

import org.json.JSONException;
import org.json.JSONObject;

public class QuadOperation implements PathOperation {
	/**
	 * In order, x1,y1 is the control point and x2,y2 the end point.
	 */
	float x1,y1,x2,y2;

	public QuadOperation(float x1, float y1, float x2, float y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}
	
	/**
	 * Reads the four floats in constructor order; the course argument is not read.
	 */
	public QuadOperation(Course course, Parcel parcel) {
		x1 = parcel.readFloat();
		y1 = parcel.readFloat();
		x2 = parcel.readFloat();
		y2 = parcel.readFloat();
	}
	
	public static QuadOperation fromJson(JSONObject jo) throws JSONException {
		return new QuadOperation((float) jo.getDouble("mX1"),
				(float) jo.getDouble("mY1"),				
				(float) jo.getDouble("mX2"),
				(float) jo.getDouble("mY2")
			);
	}	
	
	public OperationType getType() {
		return OperationType.QUAD_TO;
	}

	/**
	 * Calls the path's overridden quadTo, which records a new QuadOperation with equal points, not
	 * this instance.
	 */
	@Override
	public void apply(RecordingPath path) {
		path.quadTo(x1, y1, x2, y2);
	}
	
	/**
	 * The "kind" ordinal selects QuadOperation.fromJson when the path is read back.
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("kind", getType().ordinal());
		jo.put("mX1", x1);
		jo.put("mY1", y1);
		jo.put("mX2", x2);
		jo.put("mY2", y2);
		return jo;
	}
}
