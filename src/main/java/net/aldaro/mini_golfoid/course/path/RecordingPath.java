/*
 * Android Path subclass that keeps a list of the drawing calls made through its overridden
 * methods, so the shape can be rebuilt later from JSON or a Parcel. Each overridden call creates
 * the matching PathOperation, appends it, then forwards to Path. When an operation replays itself,
 * it calls a record method instead, which appends that existing operation rather than a new one.
 * Loading in either format replays the operations in order onto a fresh path, which rebuilds both
 * the geometry and the list. Path calls that are not overridden here change the shape without
 * being recorded.
 */
package net.aldaro.mini_golfoid.course.path;

import android.graphics.Path;
import android.graphics.RectF;
import android.os.Parcel;
import android.util.Log;

import java.util.LinkedList;

import net.aldaro.mini_golfoid.course.Course;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordingPath extends Path {
	
	/**
	 * Holds PathOperation objects in call order; toJson writes them in this order and the loaders
	 * rebuild them in this order.
	 */
	protected LinkedList operations;

	public RecordingPath() {
		super();
		operations = new LinkedList();
	}
	
	/**
	 * The parcel holds a count followed by, for each operation, its type name and then that type's
	 * fields. Each operation is applied as soon as it is read, so parsing and drawing stay in
	 * step.
	 */
	public RecordingPath(Course course, Parcel parcel) {
		super();
		operations = new LinkedList();
		int n = parcel.readInt();
		for(int i=0; i<n; i++) {
			OperationType type = OperationType.valueOf(parcel.readString());
			PathOperation operation = null;
			switch(type) {
			case MOVE_TO:
				operation = new MoveToOperation(course, parcel);
				break;
			case LINE_TO:
				operation = new LineToOperation(course, parcel);
				break;
			case CLOSE:
				operation = new CloseOperation(course, parcel);
				break;
			case ADD_RECT:
				operation = new RectOperation(course, parcel);
				break;
			case ADD_OVAL:
				operation = new OvalOperation(course, parcel);
				break;
			case CUBIC_TO:
				operation = new CubicOperation(course, parcel);
				break;
			case QUAD_TO:
				operation = new QuadOperation(course, parcel);
				break;
			default:
				// should not happen
				Log.e("MGOID", "bad path operation");
				// Stops reading and leaves the path with the operations read so far.
				return;
			}
			// Applying the operation both draws it and appends it to operations.
			operation.apply(this);
		}
	}

	public static RecordingPath fromJson(JSONObject jo) throws JSONException {
		RecordingPath path = new RecordingPath();
		// A missing "operations" array throws JSONException, and a parse error partway through
		// loses the whole path.
		JSONArray operations = jo.getJSONArray("operations");
		for(int i=0; i<operations.length(); i++) {
			JSONObject operation = operations.getJSONObject(i);
			PathOperation po = null;
			// kind is an OperationType ordinal; a value outside the enum throws
			// ArrayIndexOutOfBoundsException.
			OperationType type = OperationType.values()[operation.getInt("kind")];
			switch(type) {
			case MOVE_TO:
				po = MoveToOperation.fromJson(operation);
				break;
			case LINE_TO:
				po = LineToOperation.fromJson(operation);
				break;
			case CLOSE:
				po = CloseOperation.fromJson(operation);
				break;
			case ADD_RECT:
				po = RectOperation.fromJson(operation);
				break;
			case ADD_OVAL:
				po = OvalOperation.fromJson(operation);
				break;
			case CUBIC_TO:
				po = CubicOperation.fromJson(operation);
				break;
			case QUAD_TO:
				po = QuadOperation.fromJson(operation);
				break;
			}
			// po stays null only for a type that no case handles, and such an entry is skipped.
			if(po != null) {
				po.apply(path);
			}
		}
		return path;
	}
	
	/**
	 * Produces the object that fromJson reads back: {"operations": [each operation's toJson, in
	 * order]}.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		JSONArray operations = new JSONArray();
		for(Object o:this.operations) {
			PathOperation po = (PathOperation) o;
			operations.put(po.toJson());
		}
		jo.put("operations", operations);
		return jo;
	}
	
	/**
	 * Goes through the overridden addRect, so the rectangle is recorded as a RectOperation.
	 */
	public void addRectBounds(float left, float top, float right, float bottom, Direction dir) {
		addRect(new RectF(left, top, right, bottom), dir);
	}

	/**
	 * The operation is appended before super.moveTo; callers pass an operation that describes the
	 * same point.
	 */
	public void recordMoveTo(float x, float y, PathOperation operation) {
		operations.add(operation);	
		super.moveTo(x, y);
	}
	
	public void recordAddRect(RectF bounds, Direction dir, PathOperation operation) {
		operations.add(operation);		
		super.addRect(bounds, dir);
	}
	
	public void recordClose(PathOperation operation) {
		operations.add(operation);		
		super.close();
	}
	
	@Override
	public void addRect(RectF bounds, Direction dir) {
		// Wraps the same bounds object in the new RectOperation without copying it, so changing
		// the RectF later changes what gets serialized.
		recordAddRect(bounds, dir, new RectOperation(bounds, dir));		
	}
	
	public void recordLineTo(float x, float y, PathOperation operation) {
		operations.add(operation);
		super.lineTo(x, y);
	}
	
	public void recordAddOval(RectF bounds, Direction dir, PathOperation operation) {
		operations.add(operation);
		super.addOval(bounds, dir);
	}
	
	@Override
	public void close() {
		// Routed through recordClose, so direct calls and replays are recorded the same way.
		recordClose(new CloseOperation());
	}

	@Override
	public void cubicTo(float x1, float y1, float x2, float y2, float x3,
			float y3) {
		// Records directly instead of through a record method, so replaying a CubicOperation
		// stores a new equal copy.
		operations.add(new CubicOperation(x1, y1, x2, y2, x3, y3));
		super.cubicTo(x1, y1, x2, y2, x3, y3);
	}
	
	@Override
	public void lineTo(float x, float y) {
			// Wraps the point in a new LineToOperation; replays call recordLineTo with their own
			// instance instead.
			recordLineTo(x, y, new LineToOperation(x, y));
	}
	
	@Override
	public void moveTo(float x, float y) {
		// Wraps the point in a new MoveToOperation, which recordMoveTo appends before moving.
		recordMoveTo(x, y, new MoveToOperation(x, y));
	}
	
	@Override
	public void quadTo(float x1, float y1, float x2, float y2) {
		// Records directly, like cubicTo, so replaying a QuadOperation stores a new equal copy.
		operations.add(new QuadOperation(x1, y1, x2, y2));
		super.quadTo(x1, y1, x2, y2);
	}
}
