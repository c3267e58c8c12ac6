/*
 * Rotation step that turns from a start angle to an end angle, in degrees, about a pivot point
 * over a duration. StepApplier reads its package-private fields directly to work out the angle at
 * a given time. An instance is built from explicit values, read back from a Parcel, or rebuilt
 * from the JSON that toJson writes. The cycle mode is stored by name in a parcel but by ordinal in
 * JSON.
 */
package net.aldaro.mini_golfoid.course.animation;

import android.os.Parcel;

import net.aldaro.mini_golfoid.course.Course;

import org.json.JSONException;
import org.json.JSONObject;

public class RotationStep implements AnimationStep {
	/**
	 * Length of one cycle in the same time units StepApplier receives; it divides the clock, so it
	 * must not be zero.
	 */
	long duration;
	CycleMode cycle;
	float startAngle, endAngle;
	float pivotX, pivotY;
	/**
	 * Added to the clock before the cycle position is computed, which shifts this step within its
	 * cycle.
	 */
	long phase;
	
	public RotationStep(float startAngleDegree, float endAngleDegree, long duration, 
			float pivotX, float pivotY, CycleMode cycle, long phase) {
		this.pivotX = pivotX;
		this.pivotY = pivotY;
		startAngle = startAngleDegree;
		endAngle = endAngleDegree;
		this.duration = duration;
		this.cycle = cycle;
		this.phase = phase;
	}
	
	/**
	 * Fields are read in a fixed order: pivot, angles, duration, cycle name, phase; whatever
	 * writes the parcel must use the same order. The course argument is not read.
	 */
	public RotationStep(Course course, Parcel parcel) {
		pivotX = parcel.readFloat();
		pivotY = parcel.readFloat();
		startAngle = parcel.readFloat();
		endAngle = parcel.readFloat();
		duration = parcel.readLong();
		cycle = CycleMode.valueOf(parcel.readString());
		phase = parcel.readLong();
	}
	
	/**
	 * Inverse of toJson, with the same keys; mCycle is an index into CycleMode.values(), so
	 * reordering that enum changes what saved data means.
	 */
	public static RotationStep fromJson(JSONObject jo) throws JSONException {
		return new RotationStep((float) jo.getDouble("mStartAngle"),
				(float) jo.getDouble("mEndAngle"),
				jo.getLong("mDuration"),
				(float) jo.getDouble("mPivotX"),
				(float) jo.getDouble("mPivotY"),				
				CycleMode.values()[jo.getInt("mCycle")],
				jo.getInt("mPhase")
			);
	}
	
	@Override
	public StepKind getKind() {
		return StepKind.ROTATION;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("kind", getKind().ordinal());
		jo.put("mStartAngle", startAngle);
		jo.put("mEndAngle", endAngle);
		jo.put("mDuration", duration);
		jo.put("mPivotX", pivotX);
		jo.put("mPivotY", pivotY);
		jo.put("mCycle", cycle.ordinal());
		jo.put("mPhase", phase);
		return jo;
	}		
}
