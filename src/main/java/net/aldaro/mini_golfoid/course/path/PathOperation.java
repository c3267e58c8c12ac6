/*
 * Contract for one recorded path step: it replays itself onto a RecordingPath and serializes
 * itself to JSON.
 */
package net.aldaro.mini_golfoid.course.path;

import org.json.JSONException;
import org.json.JSONObject;

interface PathOperation {
	void apply(RecordingPath path);
	JSONObject toJson() throws JSONException;	
}
