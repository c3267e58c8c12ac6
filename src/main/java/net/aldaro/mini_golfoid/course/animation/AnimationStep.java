/*
 * Contract for an animation step: it reports its kind and serializes itself to JSON.
 */
package net.aldaro.mini_golfoid.course.animation;

import org.json.JSONException;
import org.json.JSONObject;

public interface AnimationStep {
	StepKind getKind();
	JSONObject toJson() throws JSONException;
}
