/*
 * A hole is the root group of one playable layout. It adds a size, stroke limits, messages and a
 * start position. After loading, refresh assigns categories, numbers every element in pre-order
 * into elementsByIndex, finds the Start element, and updates the plane slope vectors. getElement,
 * getStartX and hasAnimationsFlag depend on that refresh or on addElement having run.
 */
package net.aldaro.mini_golfoid.course;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Hole extends Group {
	protected int width;
	protected int height;
	protected Start start;
	protected int parStrokes;
	protected int maxStrokes;
	protected String message;
	protected String messageFr;
	
	protected Element[] elementsByIndex;
	
	// true when at least one element of this hole has animations
	protected boolean hasAnimations;
	
	/**
	 * Group's default constructor runs first, and readFromParcel then replaces its element list.
	 * The Start built from the ball fields is appended after the parcel children, and refresh runs
	 * once all of them are in place.
	 */
	public Hole(Course course, Parcel in) {
		width = in.readInt();
		height = in.readInt();
		
		float ball_x = in.readFloat();
		float ball_y = in.readFloat();
		float ball_radius = in.readFloat();
		this.parStrokes = in.readInt();
		this.maxStrokes = in.readInt();
		message = in.readString();

		readFromParcel(course, in);

		Start start = new Start(ball_x, ball_y, ball_radius);
		getElements().add(start);
		refresh();
	}

	/**
	 * Numbers the elements in pre-order, starting at next + 1, and returns the last number used.
	 * For a hole holding A, G(B, C) and D, the numbers are A=1, G=2, B=3, C=4, D=5, and the call
	 * returns 5.
	 */
	private static int assignIndices(Group group, int next) {
		Iterator it = group.getElements().iterator();
		int id = next;
		
		while(it.hasNext()) {
			Element e = (Element)it.next();
			e.setIndex(++id);
			
			if (e.getKind() == Kind.GROUP) {
				id = assignIndices((Group)e, id);
			}
		}
		return id;
	}

	// collects the distinct non null categories of the given elements
	private void collectCategories(ArrayList elements, HashSet categories) {
		Iterator it = elements.iterator();
		while(it.hasNext()) {
			Element e = (Element)it.next();
			if(e.getKind() == Kind.GROUP) {
				collectCategories(((Group)e).getElements(), categories);
			} else {
				Category c = categoryOf(e);
				if(c != null) categories.add(c);
			}
		}
	}

	/**
	 * The match is tested before the descent, so searching for GROUP returns the outer groups as
	 * well as the nested ones.
	 */
	private static void collectByKind(Element e, Kind kind, ArrayList found) {
		if(e.getKind() == kind) {
			found.add(e);
		}
		if(e.getKind() == Kind.GROUP) {
			Group g = (Group)e;
			Iterator it = g.getElements().iterator();
			while(it.hasNext()) {
				collectByKind((Element)it.next(), kind, found);
			}
		}
	}
	
	// build the element index 
	private void indexElements(Group group) {
		Iterator it = group.getElements().iterator();
		while (it.hasNext()) {
			Element e = (Element)it.next();
			
			if(e.getAnimations() != null) {
				hasAnimations = true;
			}
			
			// Indices come from assignIndices, which numbers the elements from 1. Slot 0 therefore
			// stays null, and getElement(0) returns null.
			elementsByIndex[e.getIndex()] = e;
			if (e.getKind() == Kind.GROUP) {
				indexElements((Group)e);
			}
		}
	}

	/**
	 * An explicit category wins. Otherwise the category follows the kind, with planes using their
	 * material. A top-level group takes the single category of its leaves, so two walls give WALL,
	 * while walls plus a sand plane give COMPOSITE. Groups that are not top level, and START
	 * elements, get null.
	 */
	private Category categoryOf(Element e) {
		Category c = e.getCategory();
		if(c == null) {
			switch(e.getKind()) {
			case START: break;
			case DOME: c = Category.DOME; break;
			case PLANE: {
				switch(((Plane)e).getMaterial()) {
				case GRASS: c = Category.GRASS; break;
				case SAND: c = Category.SAND; break;
				case WATER: c = Category.WATER; break;
				case SOLID: c = Category.SOLID; break;
				default: c = Category.OBJECTS; break;
				}
				break;
			}
			case TARGET:
			case TELEPORTER: c = Category.OBJECTS; break;
			case WALL: c = Category.WALL; break;
			case ELASTIC: c = Category.ELASTIC; break;
			case GROUP: {
				Group g = (Group)e;
				// a top level group takes the category of its content, or COMPOSITE when it is mixed
				if (g.isTopLevel()) {
					HashSet<Category> categories = new HashSet<Category>();
					collectCategories(g.getElements(), categories);
					switch(categories.size()) {
					case 0: break;
					case 1: c = categories.iterator().next(); break;
					default: c = Category.COMPOSITE; break;
					}
				}
			}
			}
		}
		
		return c;
	}

	public static Hole fromJson(JSONObject object) throws JSONException {
		// readFromJson dispatches to the Hole override, which reads the group children and then
		// the hole-specific fields before calling refresh.
		Hole hole = new Hole(object.getInt("mWidth"), object.getInt("mHeight"));
		hole.readFromJson(object);
		return hole;
	}
	
	private void rebuildIndex() {
		int count = assignIndices(this, 0);
		// The array size is one more than the highest index, so that index can be stored. Five
		// elements give an array of length 6.
		elementsByIndex = new Element[count + 1];
		hasAnimations = false;
		indexElements(this);
	}
	
	/**
	 * Takes the first START in index order. If there is none, start keeps its previous value, and
	 * getStartX and getStartY need it to be set.
	 */
	private void findStart() {
		for(Element e : elementsByIndex) {
			if (e != null && e.getKind() == Kind.START) {
				 start = (Start)e;
				 break;
			}
		}
	}
	
	public ArrayList getElementsOfKind(Kind kind) {
		ArrayList found = new ArrayList();
		collectByKind(this, kind, found);
		return found;
	}
	
	public Hole(int width, int height) {
		this.width = width;
		this.height = height;
	}
	
	@Override
	public JSONObject toJson() throws JSONException {
		// No ball keys are written. The Start is written as an ordinary element in "elements", so
		// reading it back with no "mBallRadius" restores it from there. org.json drops a key whose
		// value is null, so a null messageFr leaves no key.
		JSONObject object = super.toJson();
		
		object.put("mWidth", width);
		object.put("mHeight", height);
		object.put("mParStrokes", parStrokes);
		object.put("mMaxStrokes", maxStrokes);
		object.put("mMessage", message);
		object.put("mMessageFr", messageFr);
		return object;
	}
	
	public void setStrokes(int par_strokes, int max_strokes) {
		this.parStrokes = par_strokes;
		this.maxStrokes = max_strokes;
	}
	
	public void setMessages(String message, String message_fr) {
		this.message = message;
		this.messageFr = message_fr;
	}

	// assigns each element its category, descending into groups that are not top level
	public void assignCategories(ArrayList elements) {
		Iterator it = elements.iterator();
		while(it.hasNext()) {
			Element e = (Element)it.next();
			e.setCategory(categoryOf(e));
			// top level sub group have their own category
			if (e.getKind() == Kind.GROUP) {
				Group g = (Group)e;
				if(!g.isTopLevel()) {
					assignCategories(g.getElements());
				}
			}
		}		
	}
	
	public Element getElement(int index) {
		// Out-of-range indices give null instead of throwing. elementsByIndex must already be
		// built by refresh or addElement.
		return index >= 0 && index < elementsByIndex.length ? elementsByIndex[index] : null;
	}
	
	@Override
	public void addElement(Element element) {
		super.addElement(element);
		rebuildIndex();
		findStart();
	}
	
	@Override
	protected void readFromJson(JSONObject object) throws JSONException {
		super.readFromJson(object);
		float ball_radius = (float) object.optDouble("mBallRadius", 0);
		// The ball keys are optional. Only a non-zero "mBallRadius" creates a Start from "mBallX"
		// and "mBallY", which are then required.
		if(ball_radius != 0) {
			Start ball_start = new Start(
				(float)object.getDouble("mBallX"),
				(float)object.getDouble("mBallY"),
				ball_radius
			);
			getElements().add(ball_start);
		} 
		setStrokes(object.getInt("mParStrokes"), object.getInt("mMaxStrokes"));
		setMessages(object.optString("mMessage"), object.optString("mMessageFr", null));
		
		refresh();
	}
	
	/**
	 * Order matters: categories, then indices, then the start lookup, which scans the rebuilt
	 * index. The slope vectors come last.
	 */
	public void refresh() {
		assignCategories(getElements());
		rebuildIndex();
		findStart();
		// slopes follow the transforms, which are known only once the whole hole is read
		for(Object e : getElementsOfKind(Kind.PLANE)) {
			((Plane)e).updateVector();
		}
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
	
	public float getStartX() {
		return start.getCenterX();
	}
	
	public float getStartY() {
		return start.getCenterY();
	}
	
	/**
	 * Returns a fixed 5, whatever radius the Start was given.
	 */
	public float getBallRadius() {
		return 5;
	}
	
	public int getParStrokes() {
		return parStrokes;
	}
	
	public int getMaxStrokes() {
		return maxStrokes;
	}

	public String getLocalizedMessage() {
		// Util.localize chooses between the default message and messageFr.
		return Util.localize(message, messageFr);
	}
	
	/**
	 * Valid only after the index has been built, because indexElements sets the flag while it
	 * walks the tree.
	 */
	public boolean hasAnimationsFlag() {
		return hasAnimations;
	}

}
