/*
 * The base type for every course element. It holds an optional transform, optional animation
 * steps, a parent link and bookkeeping fields such as index and lock. Element.fromJson chooses a
 * subclass factory from the "kind" ordinal and then loads the shared fields. toJson writes them
 * back, with the subclass adding its own keys after super.toJson. computeMatrix combines the
 * ancestors' matrices, the element's own transform and its animations for a point in time.
 */
package net.aldaro.mini_golfoid.course;

import android.graphics.Matrix;
import android.os.Parcel;
import android.util.Log;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.aldaro.mini_golfoid.course.animation.AnimationStep;
import net.aldaro.mini_golfoid.course.animation.RotationStep;
import net.aldaro.mini_golfoid.course.animation.ScaleStep;
import net.aldaro.mini_golfoid.course.animation.StepApplier;
import net.aldaro.mini_golfoid.course.animation.StepKind;
import net.aldaro.mini_golfoid.course.animation.TranslationStep;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Element {
	/**
	 * JSON stores the ordinal, not the name, so reordering or inserting constants changes how
	 * saved files decode. For example, WALL is 4 and START is 7.
	 */
	public enum Kind {
		DOME, PLANE, TARGET, TELEPORTER, WALL, ELASTIC, GROUP, START
	};
	
	public enum Category {
		WALL, ELASTIC, GRASS, SAND, WATER, SOLID, OBJECTS, COMPOSITE, ANIMATED, BACKGROUND, DOME
	}
	
	public enum AnimationClass {
		ALL, STATIC, ANIMATED
	}
	
	/**
	 * This list stays null when there are no animation steps. Hole.indexElements treats any list
	 * that is not null as animated.
	 */
	private LinkedList animations;
	
	private Matrix transform;
	private String elementId;
	private Category category;
	private Element parent;
	private boolean locked;
	private int index;
	// shown under the element's thumbnail in a browser
	private String label;
	
	public Element() {
	}
	
	/**
	 * Reads the animation step count and then, for each step, its StepKind name followed by that
	 * step's data. The list is created only when the count is positive.
	 */
	Element(Course course, Parcel in) {
		int animation_size = in.readInt();
		if(animation_size > 0) {
			animations = new LinkedList();
		}
		for(int i=0;i<animation_size; i++) {
			AnimationStep animation;
			StepKind kind = StepKind.valueOf(in.readString());
			switch(kind) {
			case TRANSLATION: animation = new TranslationStep(course, in); break;
			case ROTATION: animation = new RotationStep(course, in); break;
			case SCALE: animation = new ScaleStep(course, in); break;
			default:
				Log.e("MGOID", "bad animation type");
				return;
			}
			animations.add(animation);
		}
	}
	
	public int getIndex() {
		return index;
	}

	public boolean isLocked() {
		return locked;
	}

	public Kind getKind() {
		return null;
	}

	public Matrix getTransform() {
		return transform;
	}

	public List getAnimations() {
		return animations;
	}

	public Category getCategory() {
		return category;
	}

	public String getId() {
		return elementId;
	}

	@Override
	public Object clone() {
		return copy();
	}
	
    /**
     * Copies by a JSON round trip, so only what toJson writes survives. Parent, locked, index and
     * label are not carried over, and a JSONException yields null.
     */
    public Element copy() {
    	Element e = null;
    	try {
			e = fromJson(toJson());
		} catch (JSONException ex) {
			// ignore
		}
		return e;
    }
    
	/**
	 * Runs after the subclass factory has built the element. An unknown category name makes
	 * Category.valueOf throw, and a missing id leaves elementId null.
	 */
	private void loadBaseFields(JSONObject object) throws JSONException {
		// animation
		readAnimations(object);
		
		// transform
		readTransform(object);
		
		// id
		String id = object.optString("id", null);
		if(id != null) elementId = id; 
		
		// category
		String category_string = object.optString("category", null);
		if(category_string != null) category = Category.valueOf(category_string);
	}
	
	public static Element fromJson(JSONObject object) throws JSONException  {
		int kind_index = object.getInt("kind");
		Kind[] kinds = Kind.values();
		// With eight Kind constants, the valid indices are 0 to 7. An index of 8 or -1 is rejected
		// here, and the switch below covers all eight, so element is set before loadBaseFields.
		if (kind_index < 0 || kind_index >= kinds.length) {
			throw new JSONException("bad element kind: " + kind_index);
		}
		Kind k = kinds[kind_index];
		
		Element element = null;
		
		switch(k) {
		case GROUP: element = Group.createFromJson(object); break;
		case START: element = Start.createFromJson(object); break;
		case PLANE: element = Plane.createFromJson(object); break;
		case DOME: element = Dome.createFromJson(object); break;
		case TARGET: element = Target.createFromJson(object); break;
		case TELEPORTER: element = Teleporter.createFromJson(object); break;
		case ELASTIC: element = Elastic.createFromJson(object); break;
		case WALL: element = Wall.createFromJson(object); break;
		}
		
		element.loadBaseFields(object);
		
		return element;
	}

	/**
	 * Subclasses must override getKind, because the base version returns null and ordinal would
	 * then throw.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject object = new JSONObject();
		
		object.put("kind", getKind().ordinal());
		
		if (elementId != null) object.put("id", elementId);
		if(category != null) object.put("category", category.toString());
		
		writeAnimations(object);
		writeTransform(object);
		
		return object;
	}

	private void writeAnimations(JSONObject object) throws JSONException {
		JSONArray animations_array = new JSONArray();
		if(animations != null) {
			Iterator it = animations.iterator();
			while(it.hasNext()) {
				AnimationStep animation = (AnimationStep)it.next();
				JSONObject animation_object = animation.toJson();
				animations_array.put(animation_object);
			}
		}
		object.put("animations", animations_array);
	}
	
	private void readAnimations(JSONObject object) throws JSONException {
		JSONArray animations_array = object.optJSONArray("animations");
		// An empty or missing array leaves animations null, which matches the rule used by the
		// parcel constructor.
		if(animations_array != null && animations_array.length() > 0) {
			animations = new LinkedList();
			int len = animations_array.length();
			for(int i=0; i<len; i++) {
				JSONObject animation = animations_array.getJSONObject(i);
				AnimationStep animation_step = null;
				int kind_index = animation.getInt("kind");
				StepKind[] step_kinds = StepKind.values();
				if (kind_index < 0 || kind_index >= step_kinds.length) {
					throw new JSONException("bad animation kind: " + kind_index);
				}
				StepKind kind = step_kinds[kind_index];
				switch(kind) {
				case TRANSLATION: animation_step = TranslationStep.fromJson(animation); break;
				case ROTATION: animation_step = RotationStep.fromJson(animation); break;
				case SCALE: animation_step = ScaleStep.fromJson(animation); break;
				}
				if (animation_step != null) {
					animations.add(animation_step);
				}
			}
		}
	}

	private void writeTransform(JSONObject object) throws JSONException {
		if (transform != null) {
			// Android's Matrix gives its nine values in row-major order, and readTransform
			// restores them in the same order.
			float[] values = new float[9];
			transform.getValues(values);
			JSONArray transform_array = new JSONArray();
			for(int i=0;i<values.length;i++) transform_array.put(values[i]);
			object.put("transform", transform_array);
		}
	}
	
	private void readTransform(JSONObject object) throws JSONException {
		JSONArray transform_array = object.optJSONArray("transform");
		if (transform_array != null) {
			float[] values = new float[9];
			// A short array leaves the remaining slots at 0, and extra entries are ignored. For
			// example, six values give a matrix whose last row is all zeros.
			for(int i=0; i<transform_array.length() && i<values.length; i++) {
				values[i] = (float)transform_array.getDouble(i);
			}
			this.transform = new Matrix();
			this.transform.setValues(values);
		}
	}
	
	public Matrix getMatrix(long time_in_loop) {
		return computeMatrix(this, time_in_loop);
	}
	
	public Element getParent() {
		return parent;
	}

	/**
	 * Recurses up the parent chain, so the root's matrix is built first. Each level
	 * pre-concatenates its own transform and then applies its animations at time_in_loop. A fresh
	 * Matrix is built at the root, so the stored transforms are not modified.
	 */
	public static Matrix computeMatrix(Element e, long time_in_loop) {
		Matrix parentMatrix;
		if(e.parent != null) {
			parentMatrix = computeMatrix(e.parent, time_in_loop);
		} else {
			parentMatrix = new Matrix();
		}
		if(e.transform != null) {
			parentMatrix.preConcat(e.transform);
		}
		if(e.animations != null) {
			StepApplier.applySteps(e.animations, parentMatrix, time_in_loop);
		}
		
		return parentMatrix;
	}

	public void setTransform(Matrix transform) {
		this.transform = transform;
	}

	public void setId(String id) {
		elementId = id;
	}

	public void setCategory(Category category) {
		this.category = category;
	}
	
	public void setParent(Element parent) {
		this.parent = parent;
	}

	/**
	 * Creates the list lazily on the first step, which keeps the rule that null means no
	 * animations.
	 */
	public void addAnimation(AnimationStep animation) {
		if (animations == null) {
			animations = new LinkedList();
		}
		animations.add(animation);
	}
	
	public void setLocked(boolean locked) {
		this.locked = locked;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
