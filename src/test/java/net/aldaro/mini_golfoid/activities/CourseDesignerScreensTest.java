/*
 * Tests the course designer menu, the designer itself and the designer statistics, mostly through
 * real touches, menu items and dialogs. newCourse gives each designer test a first hole with a
 * background. pick adds elements from the element browser, drag moves or rotates the selected
 * element, and save stores the course under a name and difficulty. Results are checked on the
 * model objects (Hole, Element, Infos), in cm, and on the server queried as another player.
 * Unlocking costs 1500 coins, so the tests that publish first set 2000.
 */
package net.aldaro.mini_golfoid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import net.aldaro.mini_golfoid.api.CourseCategory;
import net.aldaro.mini_golfoid.course.Element;
import net.aldaro.mini_golfoid.course.Hole;
import net.aldaro.mini_golfoid.course.Infos;
import net.aldaro.mini_golfoid.views.ElementBrowserView;
import net.aldaro.mini_golfoid_free.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The course designer: unlock, design and save a course, test a hole, publish, the free hole limit,
 * statistics. The designer's price on the server stand-in is 1500 coins.
 */
public class CourseDesignerScreensTest extends ServerScreenTestBase {

	private static CourseDesignerMenuActivity menu() {
		return Robolectric.buildActivity(CourseDesignerMenuActivity.class).setup().get();
	}

	/** From the designer menu: a new course whose first hole has the library's background. */
	private static CourseDesignerActivity newCourse() {
		CourseDesignerMenuActivity menu = menu();
		menu.findViewById(R.id.course_designer_menu_activity_create_course).performClick();
		CourseDesignerActivity d = next(menu, CourseDesignerActivity.class);
		pick(d, 0);
		return d;
	}

	/**
	 * Clicks the element browser grid at the given position; the id is passed the same value as
	 * the position.
	 */
	private static void pick(CourseDesignerActivity d, int position) {
		((ElementBrowserView) d.findViewById(R.id.course_designer_activity_element_browser_grid)).performItemClick(null, position, position);
	}

	private static void addHole(CourseDesignerActivity d) {
		shadowOf(d).clickMenuItem(R.id.course_designer_activity_options_menu_add_hole);
	}

	/**
	 * Idles the main looper first so the view is laid out, then sends a horizontal down-move-up
	 * gesture of dx pixels from the view's centre.
	 */
	private static void drag(View v, float dx) {
		shadowOf(Looper.getMainLooper()).idle();
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dx, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + dx, y, 0));
	}

	/**
	 * Reads one entry of the element's 3×3 transform matrix in row-major order, for example the x
	 * translation or the x skew.
	 */
	private static float value(Element e, int index) {
		float[] v = new float[9];
		e.getTransform().getValues(v);
		return v[index];
	}

	/**
	 * Spinner index 2 is the difficulty that loads back as HARD.
	 */
	private static void save(CourseDesignerActivity d, String name) {
		shadowOf(d).clickMenuItem(R.id.course_designer_activity_options_menu_save_course);
		AlertDialog save = latestAlert();
		((EditText) save.findViewById(R.id.course_designer_activity_dialog_save_course_name)).setText(name);
		((Spinner) save.findViewById(R.id.course_designer_activity_dialog_save_course_difficulty)).setSelection(2);
		press(save, AlertDialog.BUTTON_POSITIVE);
	}

	/** Whether another player finds the course in the community tab (most recent). */
	private static boolean inCommunity(String courseId) throws Exception {
		JSONArray a = server.call("other", "list_courses", "category", "COMMUNITY_MOST_RECENT", "offset", 0).getJSONArray("course_infos");
		boolean found = false;
		for (int i = 0; i < a.length(); i++) {
			found |= courseId.equals(a.getJSONObject(i).getString("id"));
		}
		return found;
	}

	@Test
	public void unlockTheDesignerWithEnoughCoins() throws Exception {
		// 2000 − 1500 for the designer = 500 coins left.
		setCoins(2000);
		CourseDesignerMenuActivity menu = menu();
		// The preview-mode button asks whether to unlock the designer, and confirming pays from
		// the server balance.
		menu.findViewById(R.id.course_designer_menu_activity_preview_mode).performClick();
		press(latestAlert(), AlertDialog.BUTTON_POSITIVE);
		View statistics = menu.findViewById(R.id.course_designer_menu_activity_statistics);
		waitFor(() -> statistics.getVisibility() == View.VISIBLE);
		assertTrue(cm.hasCourseDesigner());
		assertEquals(500, server.getCoins(me));
	}

	@Test
	public void tooFewCoinsSendToGetCoins() throws Exception {
		CourseDesignerMenuActivity menu = menu();
		menu.findViewById(R.id.course_designer_menu_activity_preview_mode).performClick();
		// Without enough coins, confirming sends the player to GetCoinsActivity and leaves the
		// designer locked.
		press(latestAlert(), AlertDialog.BUTTON_POSITIVE);
		started(menu, GetCoinsActivity.class);
		assertFalse(cm.hasCourseDesigner());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the designer picks elements from a drawn map
	public void designANewCourseAndSaveIt() throws Exception {
		CourseDesignerActivity d = newCourse();
		Hole hole = (Hole) d.course.getHoles().get(0);
		d.findViewById(R.id.course_designer_activity_hole_toolbar_add_element).performClick();
		// The first entry of the element-kind list is walls, and the browser pick below adds the
		// first wall.
		latestAlert().getListView().performItemClick(null, 0, 0); // walls
		pick(d, 0);
		Element wall = (Element) hole.getElements().get(1); // background, wall, target, start
		assertEquals(Element.Kind.WALL, wall.getKind());

		View designer = d.findViewById(R.id.course_designer_activity_hole_designer);
		float x = value(wall, Matrix.MTRANS_X);
		// The drag moves the selected wall, so its x translation must grow.
		drag(designer, 60);
		assertTrue(value(wall, Matrix.MTRANS_X) > x);
		d.findViewById(R.id.course_designer_activity_hole_toolbar_element_menu).performClick();
		// Rotate mode makes the same drag rotate the wall, which gives the matrix a nonzero x
		// skew.
		d.findViewById(R.id.course_designer_activity_element_menu_rotate).performClick();
		drag(designer, 60);
		assertNotEquals(0f, value(wall, Matrix.MSKEW_X), 0.01f);

		d.findViewById(R.id.course_designer_activity_hole_toolbar_hole_details).performClick();
		Dialog details = ShadowDialog.getLatestDialog();
		((EditText) details.findViewById(R.id.course_designer_activity_dialog_set_hole_details_par)).setText("3");
		((EditText) details.findViewById(R.id.course_designer_activity_dialog_set_hole_details_max)).setText("9");
		details.findViewById(R.id.course_designer_activity_dialog_set_hole_details_btn_ok).performClick();
		assertEquals(3, hole.getParStrokes());

		save(d, "My course");
		// Saving one course makes it the only entry in the MINE category.
		List<?> mine = cm.listInfos(CourseCategory.MINE);
		assertEquals(1, mine.size());
		Infos saved = (Infos) mine.get(0);
		assertEquals("My course", saved.getLocalizedName());
		assertEquals(Infos.Difficulty.HARD, saved.difficulty);

		CourseDesignerMenuActivity menu = menu(); // edit it again
		ListView list = menu.findViewById(R.id.course_designer_menu_activity_list);
		waitForList(list, 1);
		clickRow(list, 0);
		CourseDesignerActivity again = next(menu, CourseDesignerActivity.class);
		Hole loaded = (Hole) again.course.getHoles().get(0);
		assertEquals(3, loaded.getParStrokes());
		// The reload keeps all four elements: background, wall, target and start.
		assertEquals(4, loaded.getElements().size());

		// a tap selects the target, and its deletion alone is not dropped by the back key
		View shown = again.findViewById(R.id.course_designer_activity_hole_designer);
		Matrix view = new Matrix();
		// Maps hole coordinates to screen pixels the way the view fits the hole (centred and
		// scaled), so the tap hits the target at hole point (width − 50, 160).
		view.setRectToRect(new RectF(0, 0, loaded.getWidth(), loaded.getHeight()), new RectF(0, 0, shown.getWidth(), shown.getHeight()), Matrix.ScaleToFit.CENTER);
		float[] target = { loaded.getWidth() - 50, 160 };
		view.mapPoints(target);
		shown.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, target[0], target[1], 0));
		shown.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, target[0], target[1], 0));
		again.findViewById(R.id.course_designer_activity_hole_toolbar_element_menu).performClick();
		again.findViewById(R.id.course_designer_activity_element_menu_delete).performClick();
		// Deleting the target takes the hole from 4 elements to 3.
		assertEquals(3, loaded.getElements().size());
		again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// With a change left unsaved, the back key must not close the designer.
		assertFalse(again.isFinishing());
	}

	@Test
	public void testingAHoleOpensTheGameAtThatHole() throws Exception {
		CourseDesignerActivity d = newCourse();
		addHole(d);
		// The second hole needs its background before it can be tested, and testing it starts the
		// game at index 1.
		pick(d, 0);
		d.findViewById(R.id.course_designer_activity_hole_toolbar_test_hole).performClick();
		GameActivity game = next(d, GameActivity.class);
		assertEquals(d.course.getInfos().id, game.getIntent().getStringExtra("course_id"));
		assertEquals(1, game.game.getHoleIndex());
	}

	@Test
	public void publishThenUnpublish() throws Exception {
		setCoins(2000);
		CourseDesignerActivity d = newCourse();
		save(d, "Shared");
		String id = d.course.getInfos().id;
		shadowOf(d).clickMenuItem(R.id.course_designer_activity_options_menu_publish_course);
		// Publishing an unlocked designer's course first asks to unlock it; the publish dialog,
		// with its reset-scores option, only comes after the server confirms.
		press(latestAlert(), AlertDialog.BUTTON_POSITIVE); // unlock
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.course_designer_activity_dialog_publish_course_reset_scores) != null);
		press(latestAlert(), AlertDialog.BUTTON_POSITIVE); // publish
		// Publishing is asynchronous, so the server is polled until other players list the course;
		// checked exceptions are wrapped for the lambda.
		waitFor(() -> {
			try {
				return inCommunity(id);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});

		shadowOf(d).clickMenuItem(R.id.course_designer_activity_options_menu_publish_course);
		// Once the course is published, the publish menu offers unpublishing on the neutral
		// button.
		press(latestAlert(), AlertDialog.BUTTON_NEUTRAL); // unpublish
		waitFor(() -> {
			try {
				return !inCommunity(id);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	@Test
	public void anUnlockTheServerRefusesOpensNoPublishDialog() throws Exception {
		setCoins(2000);
		CourseDesignerActivity d = newCourse();
		save(d, "Mine");
		server.setCoins(me, 10); // the client still believes it has 2000
		shadowOf(d).clickMenuItem(R.id.course_designer_activity_options_menu_publish_course);
		AlertDialog unlock = latestAlert();
		press(unlock, AlertDialog.BUTTON_POSITIVE);
		// The server's refusal brings the client's balance down to the server's 10 coins.
		waitFor(() -> cm.getCoins() == 10);
		Thread.sleep(100); // the answer reaches the designer through the main looper
		shadowOf(Looper.getMainLooper()).idle();
		// The unlock dialog is still the latest one, so no publish dialog opened after the
		// refusal.
		assertEquals(unlock, ShadowDialog.getLatestDialog());
		assertFalse(cm.hasCourseDesigner());
	}

	@Test
	public void holesBeyondTheFreeLimitShowTheCoinsDialog() throws Exception {
		CourseDesignerActivity d = newCourse();
		// Two holes are added beyond the first, each given a background; the third add still
		// creates a hole but goes past the free limit, which brings up the coins dialog.
		addHole(d);
		pick(d, 0);
		addHole(d);
		pick(d, 0);
		addHole(d);
		assertEquals(3, d.course.getHoles().size());
		AlertDialog coins = latestAlert();
		assertEquals(d.getString(R.string.course_designer_menu_activity_dialog_not_enough_coins_title), shadowOf(coins).getTitle().toString());
		press(coins, AlertDialog.BUTTON_POSITIVE);
		started(d, GetCoinsActivity.class);
	}

	@Test
	public void statisticsShowTheDownloadsOfAPublishedCourse() throws Exception {
		// Publishes a copy of MEDIUM as "me.stats" for 50 coins, and "other" downloads and
		// acknowledges it, giving the one download the statistics should list.
		JSONObject course = cm.loadCourse(MEDIUM).toJson();
		String id = me + ".stats";
		course.getJSONObject("infos").put("id", id).put("name", "Stats").put("price", 50);
		server.call(me, "publish_course", "course", course.toString(), "reset_scores", false, "thumbnail", "");
		server.setCoins("other", 100);
		server.call("other", "download_course", "course_id", id);
		server.call("other", "acq_download_course");
		// The designer is activated on the server for exactly its 1500 coins, and the local
		// balance is set to 0, so the statistics button comes from the server's activation.
		server.setCoins(me, 1500);
		server.call(me, "activate_course_designer");
		setCoins(0);

		CourseDesignerMenuActivity menu = menu();
		menu.findViewById(R.id.course_designer_menu_activity_statistics).performClick();
		CourseDesignerStatisticsActivity stats = next(menu, CourseDesignerStatisticsActivity.class);
		ListView list = stats.findViewById(R.id.course_designer_statistics_activity_courses_stats);
		waitForList(list, 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Stats", ((TextView) row.findViewById(R.id.course_designer_statistics_activity_course_stat_item_course_name)).getText().toString());
		assertEquals("1", ((TextView) row.findViewById(R.id.course_designer_statistics_activity_course_stat_item_total_download_count)).getText().toString());
	}
}
