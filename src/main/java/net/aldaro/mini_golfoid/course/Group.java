/*
 * A group holds an ordered list of child elements and sets itself as the parent of each one, so
 * transforms combine through Element.computeMatrix. JSON reading and writing recurse through
 * Element.fromJson and toJson. The topLevel flag is stored as "top_level", and Hole reads it when
 * deciding categories.
 */
package net.aldaro.mini_golfoid.course;

import android.os.Parcel;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Group extends Element {
	
	private ArrayList<Element> elements;
	private boolean topLevel;
	
	public Group() {
		elements = new ArrayList<Element>();
	}
	
	public boolean isTopLevel() {
		return topLevel;
	}

	/**
	 * The count is checked against the bytes left, as Course does. Children are read by Kind name.
	 * A kind that has no case here, such as GROUP or START, is logged and reading stops, leaving
	 * the rest of the parcel unread.
	 */
	protected void readFromParcel(Course course, Parcel in) {
		int elements_size = in.readInt();
		if (elements_size < 0 || elements_size > in.dataAvail()) {
			throw new IllegalArgumentException("bad element count: " + elements_size);
		}
		elements = new ArrayList<Element>(elements_size);
		for(int i=0; i<elements_size; i++) {
			Element element;
			Kind kind = Kind.valueOf(in.readString());
			switch(kind) {
			case DOME: element = new Dome(course, in); break;
			case PLANE: element = new Plane(course, in); break;
			case TARGET: element = new Target(course, in); break;
			case TELEPORTER: element = new Teleporter(course, in); break;
			case ELASTIC: element = new Elastic(course, in); break;
			case WALL: element = new Wall(course, in); break;
			default:
				Log.e("MGOID", "bad element type");
				return;
			}
			elements.add(element);
			element.setParent(this);
		}
	}
	
	@Override
	public Kind getKind() {
		return Kind.GROUP;
	}
	
	public static Group createFromJson(JSONObject object) throws JSONException {
		Group group = new Group();
		
		group.readFromJson(object);
		
		return group;
	}
	
	/**
	 * The base fields are written first, then each child recursively, so nested groups serialize
	 * as nested "elements" arrays.
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject object = super.toJson();

		JSONArray elements_array = new JSONArray();
		for(int i=0; i< elements.size(); i++) {
			Element element = elements.get(i);
			JSONObject element_object = element.toJson();
			elements_array.put(element_object);
		}
		object.put("elements", elements_array);
		
		object.put("top_level", topLevel);
		
		return object;
	}
	
	public void addElement(Element element) {
		elements.add(element);
		element.setParent(this);
	}

	public ArrayList<Element> getElements() {
		return elements;
	}

	/**
	 * Reads "elements" and "top_level" from JSON. Hole overrides it to read
	 * its own fields too.
	 */
	protected void readFromJson(JSONObject object) throws JSONException {
		// Children are appended to the existing list, which the constructor creates empty, so
		// calling this twice would duplicate them.
		JSONArray elements_array = object.getJSONArray("elements");
		for(int i=0; i<elements_array.length(); i++) {
			JSONObject element_object = elements_array.getJSONObject(i);
			Element element = Element.fromJson(element_object);
			elements.add(element);
			element.setParent(this);
		}
		
		topLevel = object.optBoolean("top_level", false);
	}
	
	public void setTopLevel(boolean topLevel) {
		this.topLevel = topLevel;
	}

	@Override
	public void setLocked(boolean locked) {
		super.setLocked(locked);
		Iterator it = elements.iterator();
		while (it.hasNext()) {
			Element e = (Element)it.next();
			e.setLocked(locked);
		}
	}
}
