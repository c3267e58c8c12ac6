/*
 * An elastic element is a Wall that reports the ELASTIC kind. It shares the shape handling and
 * parcel reading of Wall, and it builds its shape from the "mShape" JSON object.
 */
package net.aldaro.mini_golfoid.course;

import android.os.Parcel;

import net.aldaro.mini_golfoid.course.path.RecordingPath;

import org.json.JSONException;
import org.json.JSONObject;

public class Elastic extends Wall {
	public Elastic(RecordingPath shape) {
		super(shape);
	}
	
	public Elastic(Course course, Parcel in) {
		super(course, in);
	}
	
	@Override
	public Kind getKind() {
		return Kind.ELASTIC;
	}
	
	public static Elastic createFromJson(JSONObject object) throws JSONException {
		RecordingPath shape = RecordingPath.fromJson(object.getJSONObject("mShape"));
		return new Elastic(shape);
	}
}
