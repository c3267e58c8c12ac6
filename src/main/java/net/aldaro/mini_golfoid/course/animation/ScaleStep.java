/*
 * Scale step that grows or shrinks each axis from a start factor to an end factor about a pivot
 * over a duration. StepApplier reads its package-private fields and interpolates the factors at a
 * given time. An instance comes from explicit values, from a Parcel in a fixed field order, or
 * from the JSON that toJson writes, where mSx1/mSy1 hold the start factors and mSx2/mSy2 the end
 * factors.
 */
package net.aldaro.mini_golfoid.course.animation;

import android.os.Parcel;

import net.aldaro.mini_golfoid.course.Course;

import org.json.JSONException;
import org.json.JSONObject;

public class ScaleStep implements AnimationStep {
	long duration;
	CycleMode cycle;
	/**
	 * Per-axis factors interpolated linearly, so a factor of 1 leaves that axis unchanged; for
	 * example, start 1 and end 2 at half the cycle gives 1.5.
	 */
	float startScaleX, startScaleY, endScaleX, endScaleY;
	float pivotX, pivotY;
	/**
	 * Added to the clock before the cycle position is computed.
	 */
	long phase;

	public ScaleStep(float startScaleX, float startScaleY, float endScaleX, float endScaleY, long duration,
			float pivotX, float pivotY, CycleMode cycle, long phase) {
		this.pivotX = pivotX;
		this.pivotY = pivotY;
		this.startScaleX = startScaleX;
		this.startScaleY = startScaleY;
		this.endScaleX = endScaleX;
		this.endScaleY = endScaleY;
		this.duration = duration;
		this.cycle = cycle;
		this.phase = phase;
	}
	
	/**
	 * Reads the pivot, then the start and end factors, then duration, cycle name and phase; the
	 * writer must match this order. The course argument is not read.
	 */
	public ScaleStep(Course course, Parcel parcel) {
		pivotX = parcel.readFloat();
		pivotY = parcel.readFloat();
		startScaleX = parcel.readFloat();
		startScaleY = parcel.readFloat();
		endScaleX = parcel.readFloat();
		endScaleY = parcel.readFloat();
		duration = parcel.readLong();
		cycle = CycleMode.valueOf(parcel.readString());
		phase = parcel.readLong();
	}
	
	/**
	 * The keys mirror toJson exactly, and mCycle is a CycleMode ordinal, so changing either the
	 * key names or the enum order breaks files written earlier.
	 */
	public static ScaleStep fromJson(JSONObject jo) throws JSONException {
		return new ScaleStep((float) jo.getDouble("mSx1"),
				(float) jo.getDouble("mSy1"),				
				(float) jo.getDouble("mSx2"),
				(float) jo.getDouble("mSy2"),
				jo.getLong("mDuration"),
				(float) jo.getDouble("mPivotX"),
				(float) jo.getDouble("mPivotY"),
				CycleMode.values()[jo.getInt("mCycle")],
				jo.getInt("mPhase")
			);	
	}
	
	@Override
	public StepKind getKind() {
		return StepKind.SCALE;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("kind", getKind().ordinal());
		jo.put("mSx1", startScaleX);
		jo.put("mSy1", startScaleY);
		jo.put("mSx2", endScaleX);
		jo.put("mSy2", endScaleY);
		jo.put("mDuration", duration);
		jo.put("mPivotX", pivotX);
		jo.put("mPivotY", pivotY);
		jo.put("mCycle", cycle.ordinal());
		jo.put("mPhase", phase);
		return jo;
	}
}
