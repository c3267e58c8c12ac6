/*
 * A dome element stores a center, a radius and a height. It adds these four floats to the base
 * element fields, both in the parcel reader and in JSON.
 */
package net.aldaro.mini_golfoid.course;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class Dome extends Element {
	protected float centerX;
	protected float centerY;
	protected float radius;
	protected float height;
	
	public Dome(float center_x, float center_y, float radius, float height) {
		centerX=center_x;
		centerY=center_y;
		this.radius=radius;
		this.height=height;
	}
	
	/**
	 * The base constructor reads the animations first, so the four geometry floats must follow
	 * them in the parcel in this order.
	 */
	public Dome(Course course, Parcel in) {
		super(course, in);
		centerX = in.readFloat();
		centerY = in.readFloat();
		radius = in.readFloat();
		height = in.readFloat();
	}

	@Override
	public Kind getKind() {
		return Kind.DOME;
	}
	
	/**
	 * Only the geometry is read here. Element.fromJson loads id, category, animations and
	 * transform afterwards, through loadBaseFields.
	 */
	public static Dome createFromJson(JSONObject object) throws JSONException {
		return new Dome(
			(float)object.getDouble("mCenterX"),
			(float)object.getDouble("mCenterY"),
			(float)object.getDouble("mRadius"),
			(float)object.getDouble("mHeight")	
		);
	}
	
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject object = super.toJson();
		
		// These keys must match the ones read in createFromJson.
		object.put("mCenterX", centerX);
		object.put("mCenterY", centerY);
		object.put("mRadius", radius);
		object.put("mHeight", height);
		
		return object;
	}

	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public float getRadius() {
		return radius;
	}

	public float getHeight() {
		return height;
	}
}
