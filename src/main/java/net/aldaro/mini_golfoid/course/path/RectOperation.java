/*
 * Path operation that adds an axis-aligned rectangle with a winding direction to a RecordingPath.
 * It serializes the four edges and the direction ordinal to JSON, and the rectangle and the
 * direction name to a Parcel. RecordingPath.addRect creates one for each rectangle added directly.
 */
package net.aldaro.mini_golfoid.course.path;

import android.graphics.Path;
import android.graphics.RectF;
import android.os.Parcel;

import net.aldaro.mini_golfoid.course.Course;

import org.json.JSONException;
import org.json.JSONObject;

public class RectOperation implements PathOperation {
	/**
	 * Kept by reference from the constructor, not copied.
	 */
	private RectF bounds;
	private Path.Direction direction;

	public RectOperation(RectF bounds, Path.Direction direction) {
		this.bounds = bounds;
		this.direction = direction;
	}

	/**
	 * The bounds are read with RectF's parcel reader, then the direction by enum name; the course
	 * argument is not read.
	 */
	public RectOperation(Course course, Parcel parcel) {
		bounds = RectF.CREATOR.createFromParcel(parcel);
		direction = Path.Direction.valueOf(parcel.readString());
	}
	
	public static RectOperation fromJson(JSONObject jo) throws JSONException {
		RectF bounds = new RectF(
				(float) jo.getDouble("left"),
				(float) jo.getDouble("top"),
				(float) jo.getDouble("right"),
				(float) jo.getDouble("bottom")
			);
		// dir is an index into Path.Direction.values(), so a value outside that range throws
		// ArrayIndexOutOfBoundsException.
		Path.Direction direction = Path.Direction.values()[jo.getInt("dir")];
		return new RectOperation(bounds, direction);
	}
	
	public OperationType getType() {
		return OperationType.ADD_RECT;
	}

	/**
	 * Uses recordAddRect so this instance is stored; calling addRect instead would record a new
	 * RectOperation.
	 */
	@Override
	public void apply(RecordingPath path) {
		path.recordAddRect(bounds, direction, this);
	}
	
	/**
	 * Same key layout as OvalOperation; only the "kind" ordinal tells a rectangle from an oval.
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("kind", getType().ordinal());
		jo.put("left", bounds.left);
		jo.put("right", bounds.right);
		jo.put("top", bounds.top);
		jo.put("bottom", bounds.bottom);
		jo.put("dir", direction.ordinal());
		return jo;
	}
}
