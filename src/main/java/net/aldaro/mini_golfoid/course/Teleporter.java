/*
 * A pair of points that share one radius and an int color: an entry (mInX, mInY) and an exit
 * (mOutX, mOutY). It can be built directly, from a Parcel, or from JSON whose keys mirror the
 * field names, and toJson writes those same keys so the two round-trip.
 */
package net.aldaro.mini_golfoid.course;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class Teleporter extends Element {
	protected float mRadius;
	protected float mInX, mInY;
	protected float mOutX, mOutY;
	protected int mColor;
	
	public Teleporter(float radius, float inX, float inY, float outX, float outY, int color) {
		mRadius = radius;
		mInX = inX;
		mInY = inY;
		mOutX = outX;
		mOutY = outY;
		mColor = color;
	}
	

	public Teleporter(Course course, Parcel in) {
		super(course, in);
		// After the base data, the parcel order is radius, entry x and y, exit x and y, then
		// color, and the writer must use the same order.
		mRadius = in.readFloat();
		mInX = in.readFloat();
		mInY = in.readFloat();
		mOutX = in.readFloat();
		mOutY = in.readFloat();
		mColor = in.readInt();
	}
	
	public static Teleporter createFromJson(JSONObject json) throws JSONException {
		// The color is read with getInt, so a fractional JSON number is truncated.
		return new Teleporter((float)json.getDouble("mRadius"),
				(float)json.getDouble("mInX"),
				(float)json.getDouble("mInY"),
				(float)json.getDouble("mOutX"),
				(float)json.getDouble("mOutY"),
				json.getInt("mColor"));
	}
	
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = super.toJson();
		json.put("mRadius", mRadius);
		json.put("mInX", mInX);
		json.put("mInY", mInY);
		json.put("mOutX", mOutX);
		json.put("mOutY", mOutY);
		json.put("mColor", mColor);
		return json;
	}
	
	@Override
	public Kind getKind() {
		return Kind.TELEPORTER;
	}
	
	public float getRadius() {
		return mRadius;
	}
	
	public float getInX() {
		return mInX;
	}
	
	public float getInY() {
		return mInY;
	}
	
	public float getOutX() {
		return mOutX;
	}
	
	public float getOutY() {
		return mOutY;
	}
	
	public int getColor() {
		return mColor;
	}
}
