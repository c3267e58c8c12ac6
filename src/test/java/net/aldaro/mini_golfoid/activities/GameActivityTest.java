/*
 * Drives GameActivity and the tutorial with synthetic touches and menu clicks under Robolectric,
 * against the GameServer and CourseManager that ServerScreenTestBase prepares. game builds an
 * activity for a course id and touch sends one MotionEvent. shootAt turns "hit towards this point,
 * about this far" into a down–move–up drag from the view's centre, then runs ten seconds of looper
 * time so the ball can settle. playHole chains shootAt calls. The tests then check which flipper
 * child shows (0 the GameView, 1 the scoreboard, 2 the hole grid) and what the database and the
 * statistics screen hold.
 */
package net.aldaro.mini_golfoid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import net.aldaro.mini_golfoid.MiniGolfoidApplication;
import net.aldaro.mini_golfoid.course.Infos;
import net.aldaro.mini_golfoid.game.BallPhysics;
import net.aldaro.mini_golfoid.game.GameController;
import net.aldaro.mini_golfoid.views.GameView;
import net.aldaro.mini_golfoid_free.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Playing: touches on GameView, the scoreboard, the end of a course, the built-in SVG course and
 * the tutorial.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameActivityTest extends ServerScreenTestBase {
	/**
	 * Id of a bundled classic course; MenuActivityTest expects it among the imported classics.
	 */
	static final String PRACTICE = "net.aldaro.mini_golfoid.ext_course.practice";

	/**
	 * Idling the main looper after setup lets work posted during start show before the caller
	 * looks for it, such as a hole's message dialog.
	 */
	static GameActivity game(String courseId) {
		GameActivity a = Robolectric.buildActivity(GameActivity.class, GameActivity.createIntent(RuntimeEnvironment.getApplication(), courseId, null)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/**
	 * Down time, event time and meta state are all 0; the event goes through the normal dispatch
	 * path, so GameView's own touch handling runs.
	 */
	static void touch(View v, int action, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Drags on the view from its centre so that the ball leaves towards (tx, ty) and rolls about dist pixels on grass. */
	static void shootAt(GameView v, BallPhysics ball, float tx, float ty, float dist) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the first frame of a new hole
		// Angle from the ball to the target, both in the ball's coordinates.
		double a = Math.atan2(ty - ball.getBallY(), tx - ball.getBallX());
		// d is the drag length as a fraction of the view's width (for x) and height (for y); for
		// the default dist 600, 1 − 604/6000 ≈ 0.899, acos gives ≈ 0.453, and dividing by
		// 0.7071·π/2 ≈ 1.111 gives d ≈ 0.41.
		double d = Math.acos(1 - (dist + 4) / 6000) / (0.7071 * Math.PI / 2);
		float x = v.getWidth() / 2, y = v.getHeight() / 2;
		float ex = x + (float) (Math.cos(a) * d * v.getWidth()), ey = y + (float) (Math.sin(a) * d * v.getHeight());
		touch(v, MotionEvent.ACTION_DOWN, x, y);
		touch(v, MotionEvent.ACTION_MOVE, (x + ex) / 2, (y + ey) / 2);
		touch(v, MotionEvent.ACTION_UP, ex, ey);
		// Ten seconds of looper time is what the tests allow for the ball to stop and the end of
		// the hole to show.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
	}

	static void shootAt(GameView v, BallPhysics ball, float tx, float ty) {
		shootAt(v, ball, tx, ty, 600);
	}

	/** Plays the current hole through the given points (x, y pairs), the last being the target. */
	static void playHole(GameView v, BallPhysics ball, float... points) {
		// Every pair but the last is a waypoint, aimed with dist equal to its current distance
		// from the ball; e.g. {240, 265, 420, 80} shoots once towards (240, 265), then at (420,
		// 80). With a single pair the loop does not run.
		for (int i = 0; i < points.length - 2; i += 2) {
			shootAt(v, ball, points[i], points[i + 1], (float) Math.hypot(points[i] - ball.getBallX(), points[i + 1] - ball.getBallY()));
		}
		// The last pair is shot with the default 600, not with its distance from the ball.
		shootAt(v, ball, points[points.length - 2], points[points.length - 1]);
	}

	@Test
	public void courseFromChooserPlayedByTouchToStatistics() throws Exception {
		CourseChooserActivity ch = Robolectric.buildActivity(CourseChooserActivity.class).setup().get();
		PreferenceManager.getDefaultSharedPreferences(ch).edit().putBoolean("first_run", false).commit(); // the tutorial was seen
		ListView list = (ListView) ch.classicsTab.findViewById(R.id.course_chooser_activity_tab_classics_list);
		int row = -1;
		// Keeps the last matching row; if the practice course is missing, row stays -1 and
		// clickRow fails.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (PRACTICE.equals(((Infos) list.getAdapter().getItem(i)).id)) row = i;
		}
		clickRow(list, row);
		GameActivity a = next(ch, GameActivity.class);
		// started without the menu, as from a shortcut: the game loads the sounds itself
		assertTrue(((MiniGolfoidApplication) a.getApplication()).getSoundManager().isLoaded());
		GameView v = (GameView) a.viewFlipper.getChildAt(0);
		BallPhysics ball = a.game.getBall();
		// One shot on the first hole and two on each of the others: 1 + 2 + 2 = 5 strokes, the
		// total asserted on the statistics screen.
		float[][] holes = { { 420, 160 }, { 240, 265, 420, 80 }, { 300, 265, 420, 60 } };
		for (float[] points : holes) {
			playHole(v, ball, points);
			// Each hole ends on the scoreboard (child 1); touching it moves on, and after the
			// third hole GameStatisticsActivity is started.
			assertEquals(1, a.viewFlipper.getDisplayedChild());
			touch(a.scoreBoardView, MotionEvent.ACTION_DOWN, 10, 10);
		}
		GameStatisticsActivity s = next(a, GameStatisticsActivity.class);
		assertEquals("5", ((TextView) s.findViewById(R.id.game_statistics_activity_total_strokes_value)).getText().toString());
	}

	@Test
	public void playOnAHoleMessageReleasesTheBall() throws Exception {
		JSONObject c = cm.loadCourse(PRACTICE).toJson();
		// A copy under a new id, so the bundled practice course is left as it is; hole 0 gets a
		// message shown when the hole starts.
		c.getJSONObject("infos").put("id", CLASSIC + "message");
		c.getJSONArray("holes").getJSONObject(0).put("mMessage", "Mind the wall");
		cm.saveInfosAndContent(c);
		GameActivity a = game(CLASSIC + "message");
		assertEquals("Mind the wall", shadowOf(latestAlert()).getMessage().toString());
		// The shot below ends the hole only after the message is dismissed.
		press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		shootAt((GameView) a.viewFlipper.getChildAt(0), a.game.getBall(), 420, 160);
		assertEquals(1, a.viewFlipper.getDisplayedChild());
	}

	@Test
	public void holeBrowserJumpsToAHoleInPractice() throws Exception {
		GameActivity a = Robolectric.buildActivity(GameActivity.class, GameActivity.createIntent(RuntimeEnvironment.getApplication(), PRACTICE, 0)).setup().get();
		shadowOf(a).clickMenuItem(2); // jump to hole
		assertEquals(2, a.viewFlipper.getDisplayedChild());
		GridView grid = (GridView) a.viewFlipper.getChildAt(2);
		// The adapter builds the cell for position 2; the labels count from one, so it reads "#3".
		View cell = grid.getAdapter().getView(2, null, grid);
		assertEquals("#3", ((TextView) cell).getText().toString());
		grid.performItemClick(cell, 2, 2);
		// Choosing a cell flips back to the game view with the game on that hole index.
		assertEquals(0, a.viewFlipper.getDisplayedChild());
		assertEquals(2, a.game.getHoleIndex());
	}

	@Test
	public void courseEndSavesScoreAndSubmitsIt() throws Exception {
		GameActivity a = game(MEDIUM);
		// Each pass skips a hole through menu item 1 and its confirmation, then leaves the
		// scoreboard; three passes end the course.
		for (int i = 0; i < 3; i++) {
			shadowOf(a).clickMenuItem(1); // next hole
			latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			touch(a.scoreBoardView, MotionEvent.ACTION_DOWN, 10, 10);
		}
		// Reads the high_scores table straight from the app's database file, opened read-only.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(a.getDatabasePath("mini_golfoid.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("SELECT course_name, total_strokes, strokes FROM high_scores", null);
		assertTrue(c.moveToFirst());
		// Each skipped hole is stored as 8 strokes, so 3 × 8 = 24, with the per-hole strokes
		// joined by underscores.
		assertEquals("Medium 24 8_8_8", c.getString(0) + " " + c.getInt(1) + " " + c.getString(2));
		c.close();
		db.close();

		GameStatisticsActivity s = next(a, GameStatisticsActivity.class);
		TextView won = (TextView) s.findViewById(R.id.game_statistics_activity_coins_won_value);
		// The coins won show only after the submission is answered, hence the wait.
		waitFor(() -> won.getVisibility() == View.VISIBLE);
		assertEquals("50", won.getText().toString());
		// The 100 coins set by freshServer plus 50 won give 150, both on the screen and on the
		// server.
		assertEquals("150", ((TextView) s.findViewById(R.id.game_statistics_activity_coins_left_value)).getText().toString());
		assertEquals(150, server.getCoins(me));
	}

	@Test
	public void practiceRoundIsNotSubmitted() throws Exception {
		GameStatisticsActivity s = playRound(PRACTICE);
		assertEquals(View.VISIBLE, s.findViewById(R.id.game_statistics_activity_practice_warning).getVisibility());
		assertEquals("-", ((TextView) s.findViewById(R.id.game_statistics_activity_coins_won_value)).getText().toString());
	}

	@Test
	public void noCourseIdPlaysSvgTestCourse() throws Exception {
		GameActivity a = game(null);
		// With no course id the game first starts an activity for result; the test runs the
		// built-in Test activity on that intent and hands its result back, and the course is
		// played from that result.
		Intent test = shadowOf(a).getNextStartedActivityForResult().intent;
		Activity t = Robolectric.buildActivity(net.aldaro.mini_golfoid.builtin_courses.Test.class, test).setup().get();
		shadowOf(a).receiveResult(test, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
		GameView v = (GameView) a.viewFlipper.getChildAt(0);
		shootAt(v, a.game.getBall(), 420, 160);
		assertEquals(1, a.viewFlipper.getDisplayedChild());
		// strokes[0] is the stroke count of the first hole.
		assertEquals(1, a.game.getStrokes()[0]);
	}

	@Test
	public void tutorialEndsAfterPlayersShot() throws Exception {
		TutorialActivity t = Robolectric.buildActivity(TutorialActivity.class).setup().get();
		// Each pass confirms a prompt, then runs 13 seconds of looper time so the demo between
		// prompts plays out before the next alert.
		for (int i = 0; i < 4; i++) { // the four prompts, with the two demos between them
			latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
		}
		// The tutorial's GameController is read by reflection to get the ball position for aiming.
		Field f = TutorialActivity.class.getDeclaredField("game");
		f.setAccessible(true);
		GameController game = (GameController) f.get(t);
		// The GameView is found by walking the window's decor view tree.
		shootAt((GameView) find(t.getWindow().getDecorView(), GameView.class), game.getBall(), 430, 160);
		assertEquals(t.getString(R.string.tutorial_activity_finish), shadowOf(latestAlert()).getMessage().toString());
		latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming the finish message closes the tutorial.
		assertTrue(t.isFinishing());
	}
}
