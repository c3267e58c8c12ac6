/*
 * Path operation that adds an ellipse inscribed in a bounding rectangle, with a winding direction,
 * to a RecordingPath. It serializes the rectangle's four edges and the direction ordinal to JSON,
 * and the rectangle and the direction name to a Parcel.
 */
package net.aldaro.mini_golfoid.course.path;

import android.graphics.Path;
import android.graphics.RectF;
import android.os.Parcel;

import net.aldaro.mini_golfoid.course.Course;

import org.json.JSONException;
import org.json.JSONObject;

public class OvalOperation implements PathOperation {
	/**
	 * Kept by reference from the constructor, not copied.
	 */
	private RectF bounds;
	private Path.Direction direction;
	
	public OvalOperation(RectF bounds, Path.Direction direction) {
		this.bounds = bounds;
		this.direction = direction;
	}

	/**
	 * The bounds are read with RectF's parcel reader, then the direction by enum name; the course
	 * argument is not read.
	 */
	public OvalOperation(Course course, Parcel parcel) {
		bounds = RectF.CREATOR.createFromParcel(parcel);
		direction = Path.Direction.valueOf(parcel.readString());
	}
	
	public static OvalOperation fromJson(JSONObject jo) throws JSONException {
		RectF bounds = new RectF(
				(float) jo.getDouble("left"),
				(float) jo.getDouble("top"),
				(float) jo.getDouble("right"),
				(float) jo.getDouble("bottom")
			);
		// dir is an index into Path.Direction.values(), so a value outside that range throws
		// ArrayIndexOutOfBoundsException.
		Path.Direction direction = Path.Direction.values()[jo.getInt("dir")];
		return new OvalOperation(bounds, direction);
	}
	
	public OperationType getType() {
		return OperationType.ADD_OVAL;
	}

	/**
	 * recordAddOval stores this instance and then adds the oval to the path geometry.
	 */
	@Override
	public void apply(RecordingPath path) {
		path.recordAddOval(bounds, direction, this);
	}
	
	/**
	 * The keys match fromJson; their order in the object does not matter to the reader.
	 */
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
