/*
 * A start area given by a center and a radius, read from and written to JSON under its field
 * names. It has no Parcel constructor.
 */
package net.aldaro.mini_golfoid.course;

import org.json.JSONException;
import org.json.JSONObject;

public class Start extends Element {
	protected float mCenterX, mCenterY;
	protected float mRadius;
	
	public Start(float centerX, float centerY, float radius) {
		mCenterX = centerX;
		mCenterY = centerY;
		mRadius = radius;
	}
	
	public static Start createFromJson(JSONObject json) throws JSONException {
		// The keys match those written by toJson, so the two round-trip, and a missing key throws
		// JSONException.
		return new Start((float)json.getDouble("mCenterX"),
				(float)json.getDouble("mCenterY"),
				(float)json.getDouble("mRadius"));
	}
	
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = super.toJson();
		json.put("mCenterX", mCenterX);
		json.put("mCenterY", mCenterY);
		json.put("mRadius", mRadius);
		return json;
	}
	
	/**
	 * The radius has no setter, so only the center can change after construction.
	 */
	public void setCenterX(float x) {
		mCenterX = x;
	}
	
	@Override
	public Kind getKind() {
		return Kind.START;
	}
	
	public void setCenterY(float y) {
		mCenterY = y;
	}
	
	public float getCenterX() {
		return mCenterX;
	}
	
	public float getCenterY() {
		return mCenterY;
	}
	
	public float getRadius() {
		return mRadius;
	}
}
