/*
 * Turns a list of animation steps and a time value into one transform by multiplying each step's
 * transform into a Matrix. For each step it finds the current cycle and the progress p within it,
 * in the range 0 to 1. It then interpolates the step's values, reversing them on odd cycles in
 * MIRROR mode. Steps are read through their package-private fields.
 */
package net.aldaro.mini_golfoid.course.animation;

import android.graphics.Matrix;

import java.util.List;

/** Static helper class used to apply animation steps list to a matrix at a given time. */
public class StepApplier {
	/**
	 * Every step pre-multiplies m, so steps later in the list act first on drawn coordinates. Each
	 * step adds its phase to t, and that sum carries into the steps that follow. Every element
	 * must be an AnimationStep whose kind matches its class, or the casts throw.
	 */
	public static void applySteps(List list, Matrix m, long t) {
		for(AnimationStep step:(List<AnimationStep>) list) {
			switch(step.getKind()) {
			case TRANSLATION: {
				TranslationStep ts = (TranslationStep) step;
				t += ts.phase;
				// Long division truncates, so t=2500 with duration 1000 gives cycle 2, offsetTime
				// 500 and p=0.5; a zero duration throws ArithmeticException.
				long cycle = t / ts.duration;
				long offsetTime = t - cycle * ts.duration;
				float p = (float) offsetTime / ts.duration;
				float dx = ts.deltaX * p;
				float dy = ts.deltaY * p;
				switch(ts.cycle) {
				case REPEAT:
					m.preTranslate(dx, dy);
					break;
				case MIRROR:
					// Even cycles move forward and odd cycles move back; with deltaX 10 and p 0.3,
					// cycle 0 gives 3 and cycle 1 gives 7.
					if (cycle % 2 == 0) {
						m.preTranslate(dx, dy);
					} else {
						m.preTranslate(ts.deltaX - dx, ts.deltaY - dy);
					}
					break;
				}
			} break;
			case ROTATION: {
				RotationStep rs = (RotationStep) step;
				t += rs.phase;
				long cycle = t / rs.duration;
				long offsetTime = t - cycle * rs.duration;
				float p = (float) offsetTime / rs.duration;
				// Angle progress relative to startAngle; with an angle from 0 to 90 and p 0.5,
				// dAngle is 45.
				float dAngle = p * (rs.endAngle - rs.startAngle);
				switch (rs.cycle) {
				case REPEAT:
					m.preRotate(rs.startAngle + dAngle, rs.pivotX, rs.pivotY);
					break;
				case MIRROR:
					if (cycle % 2 == 0) {
						m.preRotate(rs.startAngle + dAngle, rs.pivotX, rs.pivotY);
					} else {
						// Odd mirrored cycles run from endAngle back toward startAngle.
						m.preRotate(rs.endAngle - dAngle, rs.pivotX, rs.pivotY);
					}
					break;
				}
			} break;
			case SCALE: {
				ScaleStep ss = (ScaleStep) step;
				t += ss.phase;
				long cycle = t / ss.duration;
				long offsetTime = t - cycle * ss.duration;
				float p = (float) offsetTime / ss.duration;
				// These defaults stay only if the cycle mode matches neither case.
				float sx = 1;
				float sy = 1;
				switch (ss.cycle) {
				case REPEAT:
					sx = ss.startScaleX + (ss.endScaleX - ss.startScaleX) * p;
					sy = ss.startScaleY + (ss.endScaleY - ss.startScaleY) * p;
					break;
				case MIRROR:
					if (cycle % 2 == 0) {
						sx = ss.startScaleX + (ss.endScaleX - ss.startScaleX) * p;
						sy = ss.startScaleY + (ss.endScaleY - ss.startScaleY) * p;
					} else {
						// Odd mirrored cycles run from the end factor back toward the start; with
						// a factor from 1 to 2 and p 0.25, sx is 1.75.
						sx = ss.endScaleX - (ss.endScaleX - ss.startScaleX) * p;
						sy = ss.endScaleY - (ss.endScaleY - ss.startScaleY) * p;
					}
					break;
				}
				// Applied once after the mode has chosen sx and sy, about the step's pivot.
				m.preScale(sx, sy, ss.pivotX, ss.pivotY);
			} break;
			case FIXED_MATRIX: {
				FixedMatrixStep fms = (FixedMatrixStep) step;
				// The clock is not used and t is not shifted for this kind.
				m.preConcat(fms.getMatrix());
			} break;
			}
		}
	}
}
