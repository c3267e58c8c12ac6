/*
 * Translation step that slides by a fixed offset over a duration. StepApplier scales deltaX and
 * deltaY by the progress through the current cycle. The step is built from values, from a Parcel
 * in the order deltas, duration, cycle name, phase, or from the JSON that toJson writes.
 */
package net.aldaro.mini_golfoid.course.animation;

import android.os.Parcel;

import net.aldaro.mini_golfoid.course.Course;

import org.json.JSONException;
import org.json.JSONObject;

public class TranslationStep implements AnimationStep {
	/**
	 * Offset reached at the end of one cycle, with zero at its start; unlike rotation and scale,
	 * this step has no start value.
	 */
	float deltaX, deltaY;
	long duration;
	CycleMode cycle;
	long phase;

	public TranslationStep(float dx, float dy, long duration, CycleMode cycle, long phase) {
		this.deltaX = dx;
		this.deltaY = dy;
		this.duration = duration;
		this.cycle = cycle;
		this.phase = phase;
	}
	
	/**
	 * The field order must match whatever wrote the parcel; the course argument is not read.
	 */
	public TranslationStep(Course course, Parcel parcel) {
		deltaX = parcel.readFloat();
		deltaY = parcel.readFloat();
		duration = parcel.readLong();
		cycle = CycleMode.valueOf(parcel.readString());
		phase = parcel.readLong();
	}
	
	/**
	 * Reads the same keys toJson writes; mCycle indexes CycleMode.values(), so an out-of-range
	 * value throws ArrayIndexOutOfBoundsException.
	 */
	public static TranslationStep fromJson(JSONObject jo) throws JSONException {
		return new TranslationStep((float) jo.getDouble("mDx"),
				(float) jo.getDouble("mDy"),				
				jo.getLong("mDuration"),
				CycleMode.values()[jo.getInt("mCycle")],
				jo.getInt("mPhase")
			);
	}
	
	@Override
	public StepKind getKind() {
		return StepKind.TRANSLATION;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("kind", getKind().ordinal());
		jo.put("mDx", deltaX);
		jo.put("mDy", deltaY);
		jo.put("mDuration", duration);
		jo.put("mCycle", cycle.ordinal());
		jo.put("mPhase", phase);
		return jo;
	}		
}
