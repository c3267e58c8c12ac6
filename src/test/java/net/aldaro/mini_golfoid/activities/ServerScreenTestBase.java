/*
 * Base for the online screen tests: one GameServer per test class, reset around every test, and
 * the CourseManager singleton with this client's id. freshServer runs before each test: it
 * initialises the courses, waits for the profile to load and sets 100 coins on both sides. waitFor
 * is the shared loop for async answers: it sleeps, then idles the main looper so callbacks posted
 * from background threads run. The other helpers build courses and score JSON, click rows and
 * dialog buttons, and start the next activity from the intent the previous one launched.
 */
package net.aldaro.mini_golfoid.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.function.BooleanSupplier;

import net.aldaro.mini_golfoid.api.CourseManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stub.server.GameServer;

/**
 * The online screens against the server stand-in: "me" is this client's user id, other players are
 * the same actions sent by the server under another user id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlatformManagedDialogs.class, PlatformManagedDialogs.Tabs.class})
public abstract class ServerScreenTestBase {
	// Prefix of the classic course ids; tests append a name to it.
	static final String CLASSIC = "net.aldaro.mini_golfoid.ext_course.";
	static final String MEDIUM = "net.aldaro.mini_golfoid.ext_course.medium";
	// Static, so one server serves every test of the class.
	static GameServer server;
	CourseManager cm;
	String me;

	@BeforeClass
	public static void startServer() throws Exception {
		server = GameServer.start();
		// Reset at start as well, so the first test's start-up login meets an empty server.
		server.reset();
	}

	// after each test, so that the next test's login at start already meets a fresh server
	@After
	public void resetServer() {
		server.reset();
	}

	@Before
	public void freshServer() throws Exception {
		cm = CourseManager.getInstance();
		cm.initCourses();
		// me is the user id for every call made as this client.
		me = cm.getClientId();
		// the login at start is applied on the main thread before this first answer
		loadProfile();
		// Every test starts with 100 coins, on the server and in the client.
		setCoins(100);
	}

	/** A copy of the bundled medium course under another id, name and price. */
	JSONObject course(String id, int price) throws Exception {
		JSONObject c = cm.loadCourse(MEDIUM).toJson();
		// The id doubles as the name; the price is written into infos.
		c.getJSONObject("infos").put("id", id).put("name", id).put("price", price);
		return c;
	}

	/** A classic course that the server sells and this device has not installed. */
	String serverClassic(String name, int price) throws Exception {
		// Returns the id the server gives back, which the tests use as the course id.
		return server.addCourse(course(CLASSIC + name, price).toString(), price, null);
	}

	/** Sets my coins on the server and loads them into the client (get_user_infos). */
	void setCoins(int coins) throws Exception {
		server.setCoins(me, coins);
		loadProfile();
	}

	private void loadProfile() throws Exception {
		// A one-element array so the lambda can set it; the callback's argument is not looked at.
		final boolean[] done = { false };
		cm.fetchUserInfos(r -> done[0] = true);
		waitFor(() -> done[0]);
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 250 rounds of 20 ms, about five seconds; the condition is checked once more after
		// the loop, so a timeout fails with "timed out".
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	static void waitForList(ListView list, int count) throws InterruptedException {
		// A list with no adapter yet counts as not loaded.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
	}

	static void clickRow(ListView list, int position) {
		// The row view comes fresh from the adapter, and the position is also passed as the item
		// id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	static AlertDialog latestAlert() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Only a showing AlertDialog passes; a ProgressDialog or a dismissed alert fails.
		assertTrue("no alert dialog", d instanceof AlertDialog && d.isShowing());
		return (AlertDialog) d;
	}

	static Intent started(Activity from, Class<?> type) {
		// Takes the next intent off the activity's queue, so each started intent can be read only
		// once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no " + type.getSimpleName() + " started", intent != null && type.getName().equals(intent.getComponent().getClassName()));
		return intent;
	}

	/** Presses a dialog button; the dialog hands the click on through the main looper. */
	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Activity> T next(Activity from, Class<T> type) {
		// Builds the activity from the intent that from started, so its extras reach it as they
		// would in the app.
		return Robolectric.buildActivity(type, started(from, type)).setup().get();
	}

	/** The open challenges another player sees. */
	static JSONArray openedFor(String userId) {
		try {
			return server.call(userId, "get_challenges_list").getJSONArray("challenges");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The first view of a type in a dialog's view tree. */
	static View find(View v, Class<?> type) {
		// Depth-first in child order; the root itself counts and null means no match; it works on
		// any view tree, the decor view included.
		if (type.isInstance(v)) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View e = find(((ViewGroup) v).getChildAt(i), type);
			if (e != null) {
				return e;
			}
		}
		return null;
	}

	/** A score JSON as the client sends it. */
	static JSONObject score(String courseId, int... strokes) throws Exception {
		JSONArray s = new JSONArray(), d = new JSONArray();
		for (int n : strokes) {
			s.put(n);
			// Each hole lasts 1000 ms per stroke: score(MEDIUM, 4, 3) gives strokes [4, 3] and
			// durations [4000, 3000].
			d.put(1000L * n);
		}
		return new JSONObject().put("course_id", courseId).put("strokes", s).put("durations", d);
	}

	/** The end of a round as the game hands it on: the course-end hook of a game on courseId. */
	GameStatisticsActivity playRound(String courseId) {
		GameActivity game = Robolectric.buildActivity(GameActivity.class, GameActivity.createIntent(RuntimeEnvironment.getApplication(), courseId, null)).setup().get();
		// Calls the course-end hook directly, so the round ends with no shot played; the
		// statistics screen is then built from the intent the game started.
		new GameActivityResultListener(game).onCourseEnd();
		return next(game, GameStatisticsActivity.class);
	}
}
