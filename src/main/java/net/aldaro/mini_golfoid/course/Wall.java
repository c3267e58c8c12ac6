/*
 * A wall element whose shape is a recorded path. Each constructor builds its PathMeasure and
 * length once, so later edits to the shape are not reflected in them.
 */
package net.aldaro.mini_golfoid.course;

import android.graphics.PathMeasure;
import android.os.Parcel;

import net.aldaro.mini_golfoid.course.path.RecordingPath;

import org.json.JSONException;
import org.json.JSONObject;

public class Wall extends Element {
	protected RecordingPath mShape;
	protected float mLength;
	protected PathMeasure mPathMeasure;
	
	public Wall(RecordingPath p) {
		mShape = p;
		// forceClosed is false, so an open path is measured without a closing segment, and
		// getLength covers only the first contour.
		mPathMeasure = new PathMeasure(mShape, false);
		mLength = mPathMeasure.getLength();
	}
	
	public Wall(Course course, Parcel in) {
		super(course, in);
		
		// The parcel holds the base element fields first, then the shape.
		mShape = new RecordingPath(course, in);
		mPathMeasure = new PathMeasure(mShape, false);
		mLength = mPathMeasure.getLength();
	}
	
	public static Wall createFromJson(JSONObject json) throws JSONException {
		return new Wall(RecordingPath.fromJson(json.getJSONObject("mShape")));
	}
	
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = super.toJson();
		json.put("mShape", mShape.toJson());
		return json;
	}
	
	@Override
	public Kind getKind() {
		return Kind.WALL;
	}
	
	public RecordingPath getShape() {
		return mShape;
	}
	
	public PathMeasure getPathMeasure() {
		return mPathMeasure;
	}
	
	public float getLength() {
		return mLength;
	}
}
