/*
 * Runs the course editor screen, which switches between a hole design view, a floating element
 * menu and a grid for browsing library elements, tracked by editorState. Picking an element in the
 * browser either starts a new hole (and a new course if none is loaded) around a background or
 * adds a centered copy to the current hole. Tool toggles, the element menu and the
 * HoleDesignerView callbacks keep the active tool and the selection in step, and every edit sets
 * modified. Saving, publishing, hole navigation and the unlock flow go through numbered managed
 * dialogs and the options menu, with the modified flag deciding which actions are enabled.
 */
package net.aldaro.mini_golfoid.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.course.Course;
import net.aldaro.mini_golfoid.course.Element;
import net.aldaro.mini_golfoid.course.Group;
import net.aldaro.mini_golfoid.course.Hole;
import net.aldaro.mini_golfoid.course.Infos;
import net.aldaro.mini_golfoid.course.Start;
import net.aldaro.mini_golfoid.course.SvgParser;
import net.aldaro.mini_golfoid.course.Target;
import net.aldaro.mini_golfoid.views.DesignTool;
import net.aldaro.mini_golfoid.views.ElementBrowserView;
import net.aldaro.mini_golfoid.views.ElementRenderer;
import net.aldaro.mini_golfoid.views.HoleDesignerListener;
import net.aldaro.mini_golfoid.views.HoleDesignerView;
import net.aldaro.mini_golfoid_free.R;

public class CourseDesignerActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, HoleDesignerListener {
	private HoleDesignerView holeDesigner;

	private View elementMenuPanel;
	private View elementBrowserPanel;

	private TextView browserTitle;
	private ElementBrowserView elementBrowserView;

	private View testHoleButton, addElementButton, elementMenuButton, holeDetailsButton, menuButton;
	private View backgroundButton, moveBottomButton, moveDownButton, moveUpButton, moveTopButton, deleteButton;
	private ToggleButton translateToggle, rotateToggle, scaleToggle, slopeToggle;

	/**
	 * One list per Element.Category, stored at the category's ordinal by loadElementLibrary, so
	 * showElementBrowser can index it with category.ordinal().
	 */
	private ArrayList elementLists;

	/**
	 * Which screen is active (design view, element browser or element menu); handleBackKey and the
	 * menu key handling branch on it.
	 */
	private DesignerScreen editorState;
	/**
	 * Decides what onItemClick does with a browser pick: start a new hole with it as the
	 * background, or add it to the current hole.
	 */
	private ElementSelectMode browserAction;
	
	/**
	 * Mirrors the designer's selection through onElementSelected; the move and delete buttons of
	 * the element menu act on it.
	 */
	private Element selectedElement;
	/**
	 * Stays null until a course is loaded in onCreate or the first background is picked, and
	 * several methods assume it is set.
	 */
	Course course;
	/**
	 * Index into course.getHoles() of the hole shown in the designer.
	 */
	int holeIndex;
	/**
	 * Set by every edit and cleared only by a successful save; it triggers the quit confirmation
	 * and enables either Save or Publish in the options menu.
	 */
	boolean modified;

    /**
     * Walks the parsed library tree and appends to out every element of the given category. A
     * top-level group is taken whole as one entry, while a group that is not top-level is only a
     * container and is searched recursively. Kinds not listed in the switch, such as START, are
     * never collected.
     */
    private void collectElements(ArrayList elements, Element.Category category, ArrayList out) {
		for (Iterator i=elements.iterator(); i.hasNext(); ) {
			Element element = (Element) i.next();
			switch (element.getKind()) {
			case GROUP:
				Group g = (Group) element;
				if (g.isTopLevel()) {
					if (g.getCategory() == category) {
						out.add(g);
					}
				} else {
					collectElements(g.getElements(), category, out);
				}
				break;
			case DOME:
			case PLANE:
			case TARGET:
			case TELEPORTER:
			case WALL:
			case ELASTIC:
				if (element.getCategory() == category) {
					out.add(element);
				}
				break;
			}
		}
	}

    /**
     * Fills the browser grid with the library list for the category and shows it over the
     * designer. The BACKGROUND category switches picks to starting a new hole; every other
     * category switches them to adding an element. Needs loadElementLibrary to have run first.
     */
    void showElementBrowser(Element.Category category) {
		editorState = DesignerScreen.ELEMENT_BROWSER;
		int title_id;
		switch (category) {
		case BACKGROUND:
			title_id = R.string.course_designer_activity_element_browser_title_choose_background;
			browserAction = ElementSelectMode.SELECT_BACKGROUND;
			break;
		default:
			title_id = R.string.course_designer_activity_element_browser_title_add_element;
			browserAction = ElementSelectMode.SELECT_FOR_ADD;
			break;
		}
		browserTitle.setText(title_id);
		elementBrowserView.setElements((ArrayList) elementLists.get(category.ordinal()));
		elementBrowserPanel.setVisibility(View.VISIBLE);
		holeDesigner.setVisibility(View.INVISIBLE);
	}

	/**
	 * Reorders an element within its parent group's list, where the end of the list is the TOP
	 * side. UP swaps with the next entry and DOWN with the previous one; either does nothing at
	 * the list edges or when the neighbour is a background. With refreshDesigner set, starts and
	 * targets are then pushed back to the top so a moved element cannot cover them.
	 */
	private void moveElement(Element element, EdgePosition where, boolean refreshDesigner) {
		ArrayList elements = ((Group) element.getParent()).getElements();
		int size = elements.size();
		int el_pos = elements.indexOf(element);

		switch (where) {
		case TOP:
			elements.remove(el_pos);
			elements.add(element);
			break;
		case BOTTOM:
			// keep the background as the first element
			int bg_index = 0;
			// Example: with the list [bg, a, b], moving b to BOTTOM removes it and inserts it at
			// index 1, giving [bg, b, a].
			if (((Element) elements.get(0)).getCategory() == Element.Category.BACKGROUND) {
				bg_index = 1;
			}
			elements.remove(el_pos);
			elements.add(bg_index, element);
			break;
		case UP:
		case DOWN:
			// UP uses +1 because TOP appends to the end, so moving up means moving toward the end
			// of the list.
			int step = where == EdgePosition.UP ? 1 : -1;
			int sw_pos = el_pos + step;
			if (sw_pos >= 0 && sw_pos < size && sw_pos != el_pos) {
				Element el = (Element) elements.get(sw_pos);
				if (el.getCategory() != Element.Category.BACKGROUND) {
					elements.set(sw_pos, element);
					elements.set(el_pos, el);
				}
			}
			break;
		}

		// raiseStartsAndTargets itself calls this method with false, which stops the two from
		// recursing into each other.
		if (refreshDesigner) {
			raiseStartsAndTargets();
		}
		holeDesigner.refresh();
	}

	/**
	 * Adds the result of element.copy() rather than the argument itself, so the library entry that
	 * was picked is not placed in the hole. With center set, the copy's transform gets a
	 * translation that puts its bounds in the middle of the hole. The new element then becomes the
	 * selection with the translate tool active.
	 */
	private void addElementToHole(Element element, boolean center) {
		element = element.copy();

		Hole hole = course.getHoles().get(holeIndex);

		if (center) {
			RectF bounds = new RectF();
			ElementRenderer.computeElementBounds(element, bounds);
			// Example: on a 480x320 hole, bounds with left 10, top 20, width 100 and height 40
			// give tx = (480-100)/2 - 10 = 180 and ty = (320-40)/2 - 20 = 120, so the bounds end
			// up spanning x 190..290, centered on 240.
			float tx = (hole.getWidth() - bounds.width())/2 - bounds.left;
			float ty = (hole.getHeight() - bounds.height())/2 - bounds.top;
	
			Matrix transform = element.getTransform();
			if (transform==null) {
				transform = new Matrix();
			}
	
			transform.postTranslate(tx, ty);
			element.setTransform(transform);
			
			// A start keeps its position in its center coordinates instead of a transform, so the
			// translation is applied to the center point and the transform is then cleared.
			if (element.getKind() == Element.Kind.START) {
				Start start = (Start) element;
				float[] centerXY = new float[] {start.getCenterX(), start.getCenterY()};
				start.getTransform().mapPoints(centerXY);
				start.setCenterX(centerXY[0]);
				start.setCenterY(centerXY[1]);
				element.setTransform(null);
			}
		}

		hole.addElement(element);
		raiseStartsAndTargets();
		holeDesigner.refresh();
		holeDesigner.setMode(DesignTool.TRANSLATE);
		holeDesigner.setSelectedElement(element);
		modified = true;
	}

	/**
	 * Increments the course version on every call, whether or not the save succeeds. Only a
	 * successful save clears the selection and the modified flag. The toast flag lets onClick save
	 * quietly before a test game.
	 */
	void saveCourse(boolean show_toast) {
		CourseManager mgr = CourseManager.getInstance();

		Infos i = course.getInfos();
		i.version = i.version + 1;

		boolean r = mgr.saveCourse(course);

		if (r) {
			holeDesigner.setSelectedElement(null);
			modified = false;
			if (show_toast) {
				Toast.makeText(this, R.string.course_designer_activity_toast_course_saved, Toast.LENGTH_SHORT).show();
			}
		} else if (show_toast) {
			Toast.makeText(this, R.string.course_designer_activity_toast_course_save_error, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns true when the back key was consumed. In the design view it asks for confirmation
	 * only when there are unsaved changes; otherwise it lets the default back handling run.
	 */
	private boolean handleBackKey() {
		boolean handled = true;

		switch (editorState) {
		case DESIGN:
			if (modified) {
				showDialog(2);
			} else {
				handled = false;
			}
			break;
		case ELEMENT_BROWSER:
			// A null course means the browser was opened for a brand-new course with nothing to
			// return to, so the activity is closed.
			if (course == null) {
				finish();
			}
			showDesignMode();
			break;
		case ELEMENT_MENU:
			hideElementMenu();
			break;
		default:
			handled = false;
			break;
		}

		return handled;
	}

	/**
	 * Returns true in the browser and element menu screens, and onKeyDown swallows the menu key in
	 * exactly those cases.
	 */
	private boolean canShowOptionsMenu() {
		return editorState != DesignerScreen.DESIGN;
	}

	/**
	 * Parses the SVG element library from a raw resource into a Hole and splits its contents into
	 * one list per category, in enum order. onCreate calls this before anything can open the
	 * browser.
	 */
	private void loadElementLibrary() {
		Hole element_lib = SvgParser.parseRawResource(this, R.raw.elements_library);
		element_lib.refresh();

		elementLists = new ArrayList();
		Element.Category[] categories = Element.Category.values();
		for (int i=0, n=categories.length; i<n; i++) {
			ArrayList<Element> library_group = new ArrayList<Element>();
			collectElements(element_lib.getElements(), categories[i], library_group);
			elementLists.add(library_group);
		}
	}

	/**
	 * Creates a 480x320 hole at the end of the course and makes it current before adding elements,
	 * because addElementToHole works on the hole at holeIndex. The background is added first and
	 * centered, then a start and a target at fixed points; with a width of 480 the target sits at
	 * (430, 160), vertically centered like the start at (50, 160).
	 */
	private void addHoleWithBackground(Element bg_element) {
		// create a new course if needed
		if (course == null) {
			// The new course id joins the client id and a random UUID with a dot.
			Infos i = new Infos(getString(R.string.course_designer_activity_default_course_name), null, "", null, Infos.Difficulty.EASY, CourseManager.getInstance().getClientId()+"."+UUID.randomUUID());
			course = new Course(i);
		}
		ArrayList holes = course.getHoles();
		Hole hole = new Hole(480, 320);
		holes.add(hole);
		modified = true;

		holeIndex = holes.size()-1;

		showCurrentHole();

		addElementToHole(bg_element, true);
		addElementToHole(new Start(50, 160, 5), false);
		addElementToHole(new Target(hole.getWidth() - 50, 160, 5), false);
	}

	private void showDesignMode() {
		editorState = DesignerScreen.DESIGN;
		holeDesigner.setVisibility(View.VISIBLE);
		elementBrowserPanel.setVisibility(View.GONE);
	}

	/**
	 * The selection is cleared before removal, so the designer is not left holding an element that
	 * is no longer in the hole.
	 */
	private void deleteElement(Element e) {
		holeDesigner.setSelectedElement(null);
		((Group) e.getParent()).getElements().remove(e);
		modified = true;
		holeDesigner.refresh();
	}

	private void showElementMenu() {
		editorState = DesignerScreen.ELEMENT_MENU;
		elementMenuPanel.setVisibility(View.VISIBLE);
	}

	private void hideElementMenu() {
		editorState = DesignerScreen.DESIGN;
		elementMenuPanel.setVisibility(View.GONE);
	}

    private void showBackgroundBrowser() {
		showElementBrowser(Element.Category.BACKGROUND);
	}

	/**
	 * No bounds check here; onPrepareOptionsMenu enables Previous only when holeIndex > 0, and
	 * Next only when holeIndex < n-1.
	 */
	private void previousHole() {
		holeIndex--;
		showCurrentHole();
	}

	private void nextHole() {
		holeIndex++;
		showCurrentHole();
	}

	/**
	 * When the last hole is removed, the index moves back to the new last hole: with 3 holes and
	 * index 2, n becomes 2 and holeIndex becomes 1. The menu enables Delete only when n > 1, so a
	 * hole always remains to show.
	 */
	final void deleteHole() {
		ArrayList holes = course.getHoles();
		holes.remove(holeIndex);
		int n = holes.size();
		if (holeIndex == n) {
			holeIndex = n-1;
		}
		showCurrentHole();
	}

	/**
	 * Requires a non-null course and a holeIndex within range.
	 */
	private void showCurrentHole() {
		ArrayList holes = course.getHoles();
		Hole hole = (Hole) holes.get(holeIndex);
		holeDesigner.setHole(hole);
	}

	/**
	 * Moves every target and then every start to the end of its parent's list, so starts end up
	 * last and targets just before them. Passing false keeps moveElement from calling back into
	 * this method.
	 */
	private void raiseStartsAndTargets() {
		Hole hole = course.getHoles().get(holeIndex);
		ArrayList targets = hole.getElementsOfKind(Element.Kind.TARGET);
		ArrayList starts = hole.getElementsOfKind(Element.Kind.START);
		for (Iterator i=targets.iterator(); i.hasNext(); ) {
			moveElement((Element) i.next(), EdgePosition.TOP, false);
		}
		for (Iterator i=starts.iterator(); i.hasNext(); ) {
			moveElement((Element) i.next(), EdgePosition.TOP, false);
		}
	}

	// HoleDesignerListener
	@Override
	public void onElementChanged(Element element) {
		// Any change the designer reports on an element counts as unsaved work.
		modified = true;
	}

	@Override
	public void onToolChanged(DesignTool tool) {
		switch (tool) {
		case TRANSLATE:
			translateToggle.setChecked(true);
			rotateToggle.setChecked(false);
			scaleToggle.setChecked(false);
			slopeToggle.setChecked(false);
			break;
		case ROTATE:
			translateToggle.setChecked(false);
			rotateToggle.setChecked(true);
			scaleToggle.setChecked(false);
			slopeToggle.setChecked(false);
			break;
		case SCALE:
			translateToggle.setChecked(false);
			rotateToggle.setChecked(false);
			scaleToggle.setChecked(true);
			slopeToggle.setChecked(false);
			break;
		case SLOPE:
			translateToggle.setChecked(false);
			rotateToggle.setChecked(false);
			scaleToggle.setChecked(false);
			slopeToggle.setChecked(true);
			break;
		}
	}

	@Override
	public void onElementSelected(Element selected) {
		selectedElement = selected;

		if (selected == null) {
			elementMenuButton.setEnabled(false);
		} else if (selected.getKind() == Element.Kind.START) {
			elementMenuButton.setEnabled(false);
			holeDesigner.setMode(DesignTool.TRANSLATE);
		} else {
			elementMenuButton.setEnabled(true);
			boolean target_selected = selected.getKind() == Element.Kind.TARGET;
			rotateToggle.setEnabled(!target_selected);
			scaleToggle.setEnabled(!target_selected);
			if (target_selected) {
				holeDesigner.setMode(DesignTool.TRANSLATE);
			}

			slopeToggle.setEnabled(selected.getCategory() == Element.Category.GRASS);
		}
	}

	// OnCheckedChangeListener
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only checks are acted on; unchecking the other toggles is done by onToolChanged.
		if (isChecked) {
			if (buttonView == translateToggle) {
				holeDesigner.setMode(DesignTool.TRANSLATE);
				hideElementMenu();
			} else if (buttonView == rotateToggle) {
				holeDesigner.setMode(DesignTool.ROTATE);
				hideElementMenu();
			} else if (buttonView == scaleToggle) {
				holeDesigner.setMode(DesignTool.SCALE);
				hideElementMenu();
			} else if (buttonView == slopeToggle) {
				holeDesigner.setMode(DesignTool.SLOPE);
				hideElementMenu();
			}
		}
	}

	// OnClickListener
	@Override
	public void onClick(View v) {
		// Before a test run, the selection is cleared and the course is saved without a toast, so
		// the game loads the current state by course id and starts at this hole.
		if (v == testHoleButton) {
			holeDesigner.setSelectedElement(null);
			saveCourse(false);
			GameActivity.startGame(this, course.getInfos().id, Integer.valueOf(holeIndex), null);
		} else if (v == elementMenuButton) {
			showElementMenu();
		} else if (v == addElementButton) {
			showDialog(3);
		} else if (v == holeDetailsButton) {
			showDialog(4);
		} else if (v == menuButton) {
			openOptionsMenu();
		} else if (v == backgroundButton) {
			hideElementMenu();
		} else if (v == moveBottomButton) {
			moveElement(selectedElement, EdgePosition.BOTTOM, true);
			hideElementMenu();
		} else if (v == moveDownButton) {
			moveElement(selectedElement, EdgePosition.DOWN, true);
			hideElementMenu();
		} else if (v == moveUpButton) {
			moveElement(selectedElement, EdgePosition.UP, true);
			hideElementMenu();
		} else if (v == moveTopButton) {
			moveElement(selectedElement, EdgePosition.TOP, true);
			hideElementMenu();
		} else if (v == deleteButton) {
			deleteElement(selectedElement);
			hideElementMenu();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// hide the action bar through reflection, on platforms that have one
		try {
			// On platforms without getActionBar, getMethod throws; if it returns null, the next
			// call throws. Both cases end in the empty catch and the screen simply keeps its
			// default title area.
			Method mGetActionBar = getClass().getMethod("getActionBar");
			Object/*ActionBar*/ action_bar = mGetActionBar.invoke(this);
			Method mHide = action_bar.getClass().getMethod("hide");
			mHide.invoke(action_bar);
		} catch(Exception e) {
			// ignored
		}

		setContentView(R.layout.course_designer_activity);

		holeDesigner = (HoleDesignerView) findViewById(R.id.course_designer_activity_hole_designer);

		elementMenuPanel = findViewById(R.id.course_designer_activity_element_menu);
		elementBrowserPanel = findViewById(R.id.course_designer_activity_element_browser);

		browserTitle = (TextView) findViewById(R.id.course_designer_activity_element_browser_title);
		elementBrowserView = (ElementBrowserView) findViewById(R.id.course_designer_activity_element_browser_grid);

		testHoleButton = findViewById(R.id.course_designer_activity_hole_toolbar_test_hole);
		addElementButton = findViewById(R.id.course_designer_activity_hole_toolbar_add_element);
		elementMenuButton = findViewById(R.id.course_designer_activity_hole_toolbar_element_menu);
		holeDetailsButton = findViewById(R.id.course_designer_activity_hole_toolbar_hole_details);
		menuButton = findViewById(R.id.course_designer_activity_hole_toolbar_menu);

		backgroundButton = findViewById(R.id.course_designer_activity_element_menu_background);
		translateToggle = (ToggleButton) findViewById(R.id.course_designer_activity_element_menu_translate);
		rotateToggle = (ToggleButton) findViewById(R.id.course_designer_activity_element_menu_rotate);
		scaleToggle = (ToggleButton) findViewById(R.id.course_designer_activity_element_menu_scale);
		slopeToggle = (ToggleButton) findViewById(R.id.course_designer_activity_element_menu_slope);
		moveBottomButton = findViewById(R.id.course_designer_activity_element_menu_move_bottom);
		moveDownButton = findViewById(R.id.course_designer_activity_element_menu_move_down);
		moveUpButton = findViewById(R.id.course_designer_activity_element_menu_move_up);
		moveTopButton = findViewById(R.id.course_designer_activity_element_menu_move_top);
		deleteButton = findViewById(R.id.course_designer_activity_element_menu_delete);


		holeDesigner.setOnClickListener(this);
		holeDesigner.setHoleDesignerEventListener(this);
		elementBrowserView.setOnItemClickListener(this);

		testHoleButton.setOnClickListener(this);
		addElementButton.setOnClickListener(this);
		elementMenuButton.setOnClickListener(this);
		holeDetailsButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);

		backgroundButton.setOnClickListener(this);
		translateToggle.setOnCheckedChangeListener(this);
		rotateToggle.setOnCheckedChangeListener(this);
		scaleToggle.setOnCheckedChangeListener(this);
		slopeToggle.setOnCheckedChangeListener(this);
		moveBottomButton.setOnClickListener(this);
		moveDownButton.setOnClickListener(this);
		moveUpButton.setOnClickListener(this);
		moveTopButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);

		// Must run before showBackgroundBrowser below, which reads elementLists.
		loadElementLibrary();

		holeIndex = 0;
		editorState = DesignerScreen.DESIGN;

		CourseManager mgr = CourseManager.getInstance();
		String course_id = getIntent().getStringExtra("course_id");
		// Without a course id the screen opens on the background browser, and picking a background
		// creates the course.
		if (course_id != null) {
			course = mgr.loadCourse(course_id);
			showCurrentHole();
		} else {
			showBackgroundBrowser();
		}

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The flag is written before the dialog is shown, so the first-time help appears only once
		// even if it is dismissed.
		if (prefs.getBoolean("first_designer_user", true)) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("first_designer_user", false);
			editor.commit();
			showDialog(7);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog d = null;
		AlertDialog.Builder b;
		switch (id) {
		case 1: // confirm hole deletion
			b = new AlertDialog.Builder(this);
			b.setTitle(R.string.course_designer_activity_dialog_confirm_delete_title);
			b.setMessage(R.string.course_designer_activity_dialog_confirm_delete_message);
			b.setPositiveButton(android.R.string.ok, new ReturnToMenuClickListener(this));
			b.setNegativeButton(android.R.string.cancel, null);
			d = b.create();
			break;
		case 2: // confirm quit without saving
			b = new AlertDialog.Builder(this);
			b.setTitle(R.string.course_designer_activity_dialog_confirm_quit_without_saving_title);
			b.setMessage(R.string.course_designer_activity_dialog_confirm_quit_without_saving_message);
			b.setPositiveButton(android.R.string.ok, new ExitDesignerClickListener(this));
			b.setNegativeButton(android.R.string.cancel, null);
			d = b.create();
			break;
		case 3: // select element category
			b = new AlertDialog.Builder(this);
			b.setTitle(R.string.course_designer_activity_dialog_select_element_type_title);
			b.setItems(R.array.course_designer_activity_dialog_select_element_type_values, new BackgroundCategoryClickListener(this));
			d = b.create();
			break;
		case 4: // hole details
			View d4_view = getLayoutInflater().inflate(R.layout.course_designer_activity_dialog_set_hole_details, null);
			d = new Dialog(this);
			d.setTitle(R.string.course_designer_activity_dialog_set_hole_details_title);
			d.setContentView(d4_view);
			EditText message = (EditText) d4_view.findViewById(R.id.course_designer_activity_dialog_set_hole_details_message);
			EditText par = (EditText) d4_view.findViewById(R.id.course_designer_activity_dialog_set_hole_details_par);
			View bad_par_max = d4_view.findViewById(R.id.course_designer_activity_dialog_set_hole_details_bad_par_max);
			EditText max = (EditText) d4_view.findViewById(R.id.course_designer_activity_dialog_set_hole_details_max);
			
			d.findViewById(R.id.course_designer_activity_dialog_set_hole_details_btn_ok).setOnClickListener(new HoleSaveClickListener(this, message, par, max, bad_par_max, d));
			d.findViewById(R.id.course_designer_activity_dialog_set_hole_details_btn_cancel).setOnClickListener(new CloseDialogClickListener(this, d));
			
			break;
		case 5: // save course
			final View d5_view = getLayoutInflater().inflate(R.layout.course_designer_activity_dialog_save_course, null);
			EditText designer_name = (EditText) d5_view.findViewById(R.id.course_designer_activity_dialog_save_course_name);
			EditText designer_comment = (EditText) d5_view.findViewById(R.id.course_designer_activity_dialog_save_course_description);

			Spinner designer_price = (Spinner) d5_view.findViewById(R.id.course_designer_activity_dialog_save_course_price);
			// Spinner positions 0, 1 and 2 hold prices 50, 100 and 150; onPrepareDialog relies on
			// this order when it restores the current price.
			ArrayAdapter<String> designer_price_values = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new String[] {"50", "100", "150"});
			designer_price_values.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			designer_price.setAdapter(designer_price_values);

			Spinner designer_difficulty = (Spinner) d5_view.findViewById(R.id.course_designer_activity_dialog_save_course_difficulty);
			ArrayAdapter<CharSequence> designer_difficulty_values = ArrayAdapter.createFromResource(this, R.array.course_designer_activity_dialog_save_course_difficulty_values, android.R.layout.simple_spinner_item);
			designer_difficulty_values.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			designer_difficulty.setAdapter(designer_difficulty_values);

			b = new AlertDialog.Builder(this);
			b.setTitle(R.string.course_designer_activity_dialog_save_course_title);
			b.setView(d5_view);
			b.setPositiveButton(android.R.string.ok, new CourseInfoSaveListener(this, designer_name, designer_comment, designer_price, designer_difficulty));
			b.setNegativeButton(android.R.string.cancel, null);
			d = b.create();
			break;
		case 6: // publish course
			View v = getLayoutInflater().inflate(R.layout.course_designer_activity_dialog_publish_course, null);
			CheckBox reset_scores = (CheckBox) v.findViewById(R.id.course_designer_activity_dialog_publish_course_reset_scores);
			b = new AlertDialog.Builder(this);
			b.setTitle(R.string.course_designer_activity_dialog_publish_course_title);
			b.setView(v);
			// The same listener serves both the Publish and Unpublish buttons.
			PublishCourseClickListener l = new PublishCourseClickListener(this, reset_scores);
			b.setPositiveButton(R.string.course_designer_activity_dialog_publish_course_publish, l);
			b.setNeutralButton(R.string.course_designer_activity_dialog_publish_course_unpublish, l);
			b.setNegativeButton(android.R.string.cancel, null);
			d = b.create();
			break;
		case 7: // first time help
			b = new AlertDialog.Builder(this);
			b.setTitle(R.string.course_designer_menu_activity_dialog_first_time_help_title);
			b.setMessage(R.string.course_designer_menu_activity_dialog_first_time_help_message);
			b.setPositiveButton(android.R.string.ok, new OpenHelpLinkListener(this));
			b.setNegativeButton(android.R.string.cancel, null);
			d = b.create();
			break;
		case 8: // unlock the designer
			b = new AlertDialog.Builder(this);
			b.setTitle(R.string.course_designer_menu_activity_dialog_unlock_designer_title);
			b.setMessage(String.format(getString(R.string.course_designer_menu_activity_dialog_unlock_designer_message), CourseManager.getInstance().getCourseDesignerPrice()));
			b.setPositiveButton(android.R.string.ok, new CheckPublishedClickListener(this));
			b.setNegativeButton(android.R.string.cancel, null);
			d = b.create();
			break;
		case 9: // not enough coins, message set in onPrepareDialog
			b = new AlertDialog.Builder(this);
			b.setTitle(R.string.course_designer_menu_activity_dialog_not_enough_coins_title);
			// A placeholder, since the coin counts are only known when the dialog is shown.
			b.setMessage("-");
			b.setPositiveButton(android.R.string.ok, new DesignerGetCoinsClickListener(this));
			b.setNegativeButton(android.R.string.cancel, null);
			d = b.create();
			break;
		default:
			d = super.onCreateDialog(id);
			break;
		}

		return d;
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
			case 9:
				CourseManager mgr = CourseManager.getInstance();
				String message = String.format(getString(R.string.course_designer_menu_activity_dialog_not_enough_coins_message), mgr.getCourseDesignerPrice(), mgr.getCoins());
				((AlertDialog) dialog).setMessage(message);
				break;
				
			case 4:
				Hole hole = course.getHoles().get(holeIndex);
				EditText message_edit = (EditText) dialog.findViewById(R.id.course_designer_activity_dialog_set_hole_details_message);
				EditText par = (EditText) dialog.findViewById(R.id.course_designer_activity_dialog_set_hole_details_par);
				View bad_par = dialog.findViewById(R.id.course_designer_activity_dialog_set_hole_details_bad_par_max);
				EditText max = (EditText) dialog.findViewById(R.id.course_designer_activity_dialog_set_hole_details_max);
				
				message_edit.setText(hole.getLocalizedMessage());
				par.setText(String.valueOf(hole.getParStrokes()));
				max.setText(String.valueOf(hole.getMaxStrokes()));
				
				bad_par.setVisibility(View.GONE);
				break;
			case 6:
				CheckBox scores = (CheckBox) dialog.findViewById(R.id.course_designer_activity_dialog_publish_course_reset_scores);
				scores.setChecked(false);
				break;
			case 5:
				Infos info = course.getInfos();
				
				EditText edit_name = (EditText) dialog.findViewById(R.id.course_designer_activity_dialog_save_course_name);
				EditText edit_description = (EditText) dialog.findViewById(R.id.course_designer_activity_dialog_save_course_description);
				Spinner edit_price = (Spinner) dialog.findViewById(R.id.course_designer_activity_dialog_save_course_price);
				Spinner edit_difficulty = (Spinner) dialog.findViewById(R.id.course_designer_activity_dialog_save_course_difficulty);
				
				edit_name.setText(info.getLocalizedName());
				edit_description.setText(info.getLocalizedComment());
				// Any price other than 50 or 150, including 100, selects the middle entry.
				switch (info.price) {
					case 50: edit_price.setSelection(0); break;
					case 150: edit_price.setSelection(2); break;
					default: edit_price.setSelection(1); break;
				}
				// Spinner positions 0, 1 and 2 are used for EASY, MEDIUM and HARD.
				switch (info.difficulty) {
					case EASY: edit_difficulty.setSelection(0); break;
					case MEDIUM: edit_difficulty.setSelection(1); break;
					case HARD: edit_difficulty.setSelection(2); break;
				}
				break;
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.course_designer_options_menu, menu);
		return true;
	}

	// AdapterView.OnItemClickListener
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The picked element is read from the browser's own list at the clicked position. The
		// design view is shown before the hole changes, so the designer is visible when the new
		// element gets selected.
		if (parent == elementBrowserView) {
			Element selected_element = (Element) elementBrowserView.getElements().get(position);
			switch (browserAction) {
			case SELECT_BACKGROUND:
				showDesignMode();
				addHoleWithBackground(selected_element);
				break;
			case SELECT_FOR_ADD:
				showDesignMode();
				addElementToHole(selected_element, true);
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			// Back goes to handleBackKey first and falls through to the default handling only when
			// that returns false.
			handled = handleBackKey();
			if (!handled) {
				handled = super.onKeyDown(keyCode, event);
			}
			break;
		case KeyEvent.KEYCODE_MENU:
			// the menu key is swallowed outside of the design mode
			if (!canShowOptionsMenu()) {
				handled = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}

		return handled;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		CourseManager mgr = CourseManager.getInstance();

		switch (item.getItemId()) {
		case R.id.course_designer_activity_options_menu_previous_hole:
			previousHole();
			break;
		case R.id.course_designer_activity_options_menu_add_hole:
			// Adding a hole is free while the course has fewer than 3 holes or the designer is
			// unlocked. Otherwise, for example at 3 holes without the unlock, it shows the
			// not-enough-coins dialog if coins < price, or else the unlock offer.
			if (mgr.hasCourseDesigner() || course.getHoles().size()<3) {
				showBackgroundBrowser();
			} else {
				if (mgr.getCoins() < mgr.getCourseDesignerPrice()) {
					showDialog(9);
				} else {
					showDialog(8);
				}
			}
			break;
		case R.id.course_designer_activity_options_menu_next_hole:
			nextHole();
			break;
		case R.id.course_designer_activity_options_menu_delete_hole:
			showDialog(1);
			break;
		case R.id.course_designer_activity_options_menu_save_course:
			showDialog(5);
			break;
		case R.id.course_designer_activity_options_menu_publish_course:
			// Publishing always needs the unlocked designer, following the same coin check as
			// adding a hole.
			if (mgr.hasCourseDesigner()) {
				showDialog(6);
			} else if (mgr.getCoins() < mgr.getCourseDesignerPrice()) {
				showDialog(9);
			} else {
				showDialog(8);
			}
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}		
		return handled;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Before any course exists, every entry is disabled.
		if (course == null) {
			menu.findItem(R.id.course_designer_activity_options_menu_previous_hole).setEnabled(false);
			menu.findItem(R.id.course_designer_activity_options_menu_next_hole).setEnabled(false);
			menu.findItem(R.id.course_designer_activity_options_menu_add_hole).setEnabled(false);
			menu.findItem(R.id.course_designer_activity_options_menu_delete_hole).setEnabled(false);
			menu.findItem(R.id.course_designer_activity_options_menu_save_course).setEnabled(false);
			menu.findItem(R.id.course_designer_activity_options_menu_publish_course).setEnabled(false);
		} else {
			// Example: with 3 holes and holeIndex 0, Previous is disabled and Next is enabled. Add
			// is capped at 18 holes, and Delete needs at least 2 holes. Save and Publish are
			// mutually exclusive, so only a saved course can be published.
			int n = course.getHoles().size();
			menu.findItem(R.id.course_designer_activity_options_menu_previous_hole).setEnabled(holeIndex > 0);
			menu.findItem(R.id.course_designer_activity_options_menu_next_hole).setEnabled(holeIndex < n-1);
			menu.findItem(R.id.course_designer_activity_options_menu_add_hole).setEnabled(n < 18);
			menu.findItem(R.id.course_designer_activity_options_menu_delete_hole).setEnabled(n > 1);
			menu.findItem(R.id.course_designer_activity_options_menu_save_course).setEnabled(modified);
			menu.findItem(R.id.course_designer_activity_options_menu_publish_course).setEnabled(!modified);
		}
		return true;
	}
}
