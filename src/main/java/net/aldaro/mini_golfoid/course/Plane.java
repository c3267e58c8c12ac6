/*
 * A course surface element: a path outline with a material and an optional slope given as a
 * direction angle and a height. The slope is kept twice: as the angle and height, and as a cached
 * vector (mVectorX, mVectorY) that updateVector rebuilds from them through the element's matrix,
 * so each setter recomputes it. The Parcel and JSON forms store the angle and height, not the
 * vector.
 */
package net.aldaro.mini_golfoid.course;

import android.graphics.Matrix;
import android.os.Parcel;
import android.util.FloatMath;

import net.aldaro.mini_golfoid.course.path.RecordingPath;

import org.json.JSONException;
import org.json.JSONObject;

public class Plane extends Element {
	public static enum Material {
		GRASS, SAND, SOLID, WATER
	}
	
	protected RecordingPath mShape;
	protected Material mMaterial;
	protected double mSlopeDirection;
	protected float mHeight;
	
	// vector representing both SlopeDirection and Height
	protected double mVectorX, mVectorY;
	
	public Plane(Course course, Parcel in) {
		super(course, in);
		
		mShape = new RecordingPath(course, in);
		// The parcel order must match the writer: base element data, shape, material name,
		// direction, then height.
		mMaterial = Material.valueOf(in.readString());
		mSlopeDirection = in.readDouble();
		mHeight = in.readFloat();
		updateVector();
	}
	
	public Plane(RecordingPath p, Material m) {
		mShape = p;
		mMaterial = m;
		mSlopeDirection = 0;
		// updateVector is not called here, so the vector stays at (0, 0), which matches the zero
		// height.
		mHeight = 0;
	}
	
	public Plane(RecordingPath p, Material m, double slopeDirection, float height) {
		mShape = p;
		mMaterial = m;
		mSlopeDirection = slopeDirection;
		// Normalizes the angle into [0, 2π); for example, -π/2 becomes 3π/2.
		if(mSlopeDirection<0) mSlopeDirection+=2*Math.PI;
		mHeight = height;
		updateVector();
	}
	
	public Plane(RecordingPath p, Material m, float vectorX, float vectorY, float height) {
		mShape = p;
		mMaterial = m;
		mSlopeDirection = Math.atan2(vectorY, vectorX);
		if(mSlopeDirection<0) mSlopeDirection+=2*Math.PI;
		mHeight = height;
		updateVector();
	}
	
	public static Plane createFromJson(JSONObject json) throws JSONException {
		Plane p = new Plane(RecordingPath.fromJson(json.getJSONObject("mShape")),
				Plane.Material.values()[json.getInt("mMaterial")],
				json.getDouble("mSlopeDirection"), (float)json.getDouble("mHeight"));
		p.updateVector();
		return p;
	}
	
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = super.toJson();
		json.put("mShape", mShape.toJson());
		json.put("mMaterial", mMaterial.ordinal());
		json.put("mSlopeDirection", mSlopeDirection);
		json.put("mHeight", mHeight);
		return json;
	}
	
	public void setSlopeDirection(double slopeDirection) {
		mSlopeDirection = slopeDirection;
		updateVector();
	}
	
	public void setHeight(float height) {
		mHeight = height;
		updateVector();
	}
	
	@Override
	public Kind getKind() {
		return Kind.PLANE;
	}
	
	public double getSlopeDirection() {
		updateVector();
		// The angle is recomputed from the vector, so the result lies in (-π, π] and reflects the
		// matrix and the sign of the height. With zero height it is atan2(0, 0) = 0.
		return Math.atan2(mVectorY, mVectorX);
	}
	
	public double getHeight() {
		return mHeight;
	}
	
	public RecordingPath getShape() {
		return mShape;
	}
	
	public Material getMaterial() {
		return mMaterial;
	}
	
	public double getVectorX() {
		return mVectorX;
	}
	
	public double getVectorY() {
		return mVectorY;
	}
	
	protected void updateVector() {
		// mapVectors ignores translation, so only the rotation, scale and skew of getMatrix(0L)
		// apply. For example, direction π/2, height 2 and an identity matrix give about (0, 2).
		float[] vp = { FloatMath.cos((float) mSlopeDirection), FloatMath.sin((float) mSlopeDirection) };
		Matrix m = getMatrix(0L);
		m.mapVectors(vp);
		mVectorX = vp[0] * mHeight;
		mVectorY = vp[1] * mHeight;
	}
}
