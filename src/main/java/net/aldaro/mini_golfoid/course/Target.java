/*
 * A circular target at (mX, mY) with a radius. It can be built directly, from a Parcel, or from
 * JSON, and it is written back to JSON under its field names.
 */
package net.aldaro.mini_golfoid.course;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class Target extends Element {
	protected float mX;
	protected float mY;
	protected float mRadius;
	
	public Target(float x, float y, float radius) {
		mX = x;
		mY = y;
		mRadius = radius;
	}
	
	public Target(Course course, Parcel in) {
		super(course, in);
		
		// These are read after the base element data in x, y, radius order, which the writer must
		// match.
		mX = in.readFloat();
		mY = in.readFloat();
		mRadius = in.readFloat();
	}
	
	public static Target createFromJson(JSONObject json) throws JSONException {
		return new Target((float)json.getDouble("mX"),
				(float)json.getDouble("mY"),
				(float)json.getDouble("mRadius"));
	}
	
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = super.toJson();
		json.put("mX", mX);
		json.put("mY", mY);
		json.put("mRadius", mRadius);
		return json;
	}
	
	@Override
	public Kind getKind() {
		return Kind.TARGET;
	}
	
	public float getX() {
		return mX;
	}
	
	public float getY() {
		return mY;
	}
	
	public float getRadius() {
		return mRadius;
	}

}
