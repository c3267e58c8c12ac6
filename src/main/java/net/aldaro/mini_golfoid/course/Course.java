/*
 * A course holds its Infos and an ordered list of holes, and converts to and from JSON.
 * Course.fromJson reads the infos first, falling back to top-level name and comment keys when no
 * "infos" object exists, and then builds each hole with Hole.fromJson. The Parcel constructor
 * reads only the holes and skips the other fields.
 */
package net.aldaro.mini_golfoid.course;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Course implements Parcelable {
	Infos infos;
	ArrayList<Hole> holes;

	/**
	 * Reading order must match the writer: a leading int that is discarded, the hole count, the
	 * holes themselves, then the trailing fields that are skipped.
	 */
	public Course(Parcel in) {
		in.readInt();
		
		int holes_size = in.readInt();
		// Each hole takes at least one byte, so a count larger than the bytes left cannot be
		// valid. For example, a count of 50 with 10 bytes left throws before any allocation.
		if (holes_size < 0 || holes_size > in.dataAvail()) {
			throw new IllegalArgumentException("bad hole count: " + holes_size);
		}
		holes = new ArrayList<Hole>(holes_size);
		for (int i=0; i<holes_size; i++){
			Hole hole = new Hole(this, in);
			holes.add(hole);
		}
		
		// the remaining fields are read only to skip them
		in.readString();
		in.readString();
		Bitmap.CREATOR.createFromParcel(in);
		in.readString();
		in.readString();
	}
	
	public Course(Infos infos) {
		this.infos = infos;
		this.holes = new ArrayList<Hole>();
	}
	
	public static final Parcelable.Creator CREATOR = new CourseCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject object = new JSONObject();
		JSONArray holes_array = new JSONArray();
		
		for(int i=0; i< holes.size(); i++) {
			Hole hole = holes.get(i);
			JSONObject hole_object = hole.toJson();
			holes_array.put(hole_object);
		}
		
		object.put("holes", holes_array);
		
		JSONObject infos_object = infos.toJson();
		object.put("infos", infos_object); 
		
		return object;
	}
	
	public static Course fromJson(JSONObject object) throws JSONException {
		Course course;
		JSONObject infos_object = object.optJSONObject("infos");
		if(infos_object == null) {
			// This handles the older layout, where name and comment sit at the top level. The
			// French variants may be missing and become null, and the difficulty is fixed at EASY.
			Infos infos = new Infos(
				object.getString("name"),
				object.optString("name-fr", null),
				object.getString("comment"),
				object.optString("comment-fr", null),
				Infos.Difficulty.EASY,
				""
			);
			course = new Course(infos);
		} else {
			Infos infos = Infos.fromJson(infos_object);
			course = new Course(infos);
		}
		
		// "holes" is required. Each entry is built with Hole.fromJson.
		JSONArray holes_array = object.getJSONArray("holes");
		int len = holes_array.length();
		
		for(int i=0; i<len; i++) {
			JSONObject hole_obj = holes_array.getJSONObject(i);
			Hole hole = Hole.fromJson(hole_obj);
			course.holes.add(hole);
		}
		
		return course;
	}

	public void setInfos(Infos infos) {
		this.infos = infos;
	}

	public ArrayList<Hole> getHoles() {
		return holes;
	}

	public Infos getInfos() {
		return infos;
	}
}
