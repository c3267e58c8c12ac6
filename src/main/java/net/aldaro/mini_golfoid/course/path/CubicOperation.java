/*
 * Path operation for a cubic Bézier segment with two control points and an end point. It replays
 * onto a RecordingPath and serializes to a Parcel or to JSON under the keys mX1 to mY3.
 */
package net.aldaro.mini_golfoid.course.path;

import android.os.Parcel;

import net.aldaro.mini_golfoid.course.Course;

import org.json.JSONException;
import org.json.JSONObject;

public class CubicOperation implements PathOperation {
	/**
	 * In order, the pairs are the first control point, the second control point and the end point.
	 */
	float x1,y1,x2,y2,x3,y3;

	public CubicOperation(float x1, float y1,
						  float x2, float y2,
						  float x3, float y3) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		this.x3 = x3;
		this.y3 = y3;
	}

	/**
	 * Reads the six floats in the same order as the constructor arguments; the course argument is
	 * not read.
	 */
	public CubicOperation(Course course, Parcel parcel) {
		x1 = parcel.readFloat();
		y1 = parcel.readFloat();
		x2 = parcel.readFloat();
		y2 = parcel.readFloat();
		x3 = parcel.readFloat();
		y3 = parcel.readFloat();
	}
	
	public static CubicOperation fromJson(JSONObject jo) throws JSONException {
		return new CubicOperation((float) jo.getDouble("mX1"),
				(float) jo.getDouble("mY1"),				
				(float) jo.getDouble("mX2"),
				(float) jo.getDouble("mY2"),
				(float) jo.getDouble("mX3"),
				(float) jo.getDouble("mY3")
			);
	}
	
	public OperationType getType() {
		return OperationType.CUBIC_TO;
	}

	/**
	 * Calls the path's overridden cubicTo, which records a new CubicOperation with equal points,
	 * not this instance.
	 */
	@Override
	public void apply(RecordingPath path) {
		path.cubicTo(x1, y1, x2, y2, x3, y3);
	}
	
	/**
	 * The "kind" value is the OperationType ordinal that RecordingPath.fromJson uses to pick the
	 * parser.
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("kind", getType().ordinal());
		jo.put("mX1", x1);
		jo.put("mY1", y1);
		jo.put("mX2", x2);
		jo.put("mY2", y2);
		jo.put("mX3", x3);
		jo.put("mY3", y3);
		return jo;
	}
}
