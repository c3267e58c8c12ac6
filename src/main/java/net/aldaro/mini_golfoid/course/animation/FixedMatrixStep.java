/*
 * Animation step that StepApplier concatenates onto the target matrix as a fixed transform, the
 * same at every time value.
 */
package net.aldaro.mini_golfoid.course.animation;

import android.graphics.Matrix;

import org.json.JSONObject;

public class FixedMatrixStep implements AnimationStep {
	/**
	 * Package-visible; StepApplier reads it through getMatrix and pre-concatenates it unchanged.
	 */
	Matrix matrix;

	public FixedMatrixStep() {	
	}
	
	public StepKind getKind() {
		return StepKind.FIXED_MATRIX;
	}
	
	public JSONObject toJson() {
		return null;
	}

	public Matrix getMatrix() {
		return matrix;
	}		
}
