/*
 * Plays course JSON through a new GameController and checks where the ball comes to rest. play
 * starts a zero-based hole and idles the main looper for 100 ms so the hole's first frame runs.
 * shootAndWait sends a down, move and up drag, then idles up to 10 s of looper time for the roll.
 * Each play replaces game, so later calls act on the latest hole.
 */
package net.aldaro.mini_golfoid.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;

import java.time.Duration;

import net.aldaro.mini_golfoid.course.Course;
import net.aldaro.mini_golfoid.course.Util;
import net.aldaro.mini_golfoid.sound.SoundManager;
import net.aldaro.mini_golfoid_free.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The ball rules on the bundled courses, shot by touch through GameController.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhysicsTest {
	GameController game;

	BallPhysics play(int rawId, int hole) throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		return play(new JSONObject(Util.readRawResource(ctx, rawId)), hole);
	}

	BallPhysics play(JSONObject course, int hole) throws Exception {
		game = new GameController(new SoundManager(RuntimeEnvironment.getApplication()), true);
		// The tests pass 1 for practice hole 2 and 0 for medium hole 1.
		game.startCourse(Course.fromJson(course), hole);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the first frame of the hole
		return game.getBall();
	}

	// a drag of (dx, dy) view sizes, then the ball rolls until it stops
	void shootAndWait(float dx, float dy) {
		game.handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0), 1, 1);
		game.handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, dx, dy, 0), 1, 1);
		game.handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, dx, dy, 0), 1, 1);
		// Checked before any looper time passes, so the release alone must start the ball.
		assertTrue(game.getBall().moving);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// A ball still moving after 10 s of looper time fails the test.
		assertFalse(game.getBall().moving);
	}

	@Test
	public void wallSendsTheBallBack() throws Exception {
		// practice hole 2: start (60,80), a wall at x=240; this shot alone would roll to about x=390
		BallPhysics ball = play(R.raw.course_net_aldaro_mini_golfoid_ext_course_practice, 1);
		shootAndWait(0.3f, 0);
		// Below 200, short of the wall at 240 and far from 390, so the ball turned back.
		assertTrue("x=" + ball.getBallX(), ball.getBallX() > 60 && ball.getBallX() < 200);
		assertEquals(80, ball.getBallY(), 1);
	}

	@Test
	public void waterPutsTheBallBackWithAPenalty() throws Exception {
		// medium hole 1: a pond between the start (60,160) and the target
		BallPhysics ball = play(R.raw.course_net_aldaro_mini_golfoid_ext_course_medium, 0);
		shootAndWait(0.4f, 0);
		// Delta 0: the ball is put back exactly on the start.
		assertEquals(60, ball.getBallX(), 0);
		assertEquals(160, ball.getBallY(), 0);
		// The shot plus the penalty stroke.
		assertEquals(2, game.getCurrentStrokes());
	}

	// practice hole 1 with one more element
	BallPhysics playPracticeWith(String element) throws Exception {
		JSONObject course = new JSONObject(Util.readRawResource(RuntimeEnvironment.getApplication(),
				R.raw.course_net_aldaro_mini_golfoid_ext_course_practice));
		// Hole 0, the one playPracticeWith then starts.
		course.getJSONArray("holes").getJSONObject(0).getJSONArray("elements").put(new JSONObject(element));
		return play(course, 0);
	}

	@Test
	public void domePushesTheBallAwayFromItsCenter() throws Exception {
		// practice hole 1: start (60,160), a straight shot along y=160; a dome centred 30 below it
		BallPhysics ball = playPracticeWith(
				"{kind:0,category:DOME,animations:[],mCenterX:200,mCenterY:190,mRadius:60,mHeight:100}");
		shootAndWait(0.3f, 0);
		// The dome sits below the ball's line, so a push away from it moves the ball up; y < 150
		// means at least 10 above the start.
		assertTrue("y=" + ball.getBallY(), ball.getBallY() < 150);
	}

	@Test
	public void domeStandsWhereItsTransformPutsIt() throws Exception {
		// the dome above, given 100 higher and moved 100 down by its transform, acts the same
		String dome = "{kind:0,category:DOME,animations:[],mCenterX:200,mRadius:60,mHeight:100";
		BallPhysics ball = playPracticeWith(dome + ",mCenterY:190}");
		shootAndWait(0.3f, 0);
		// Saved now, since the next play replaces the controller and its ball.
		float x = ball.getBallX(), y = ball.getBallY();
		// Index 5 is the y translation of a row-major 3×3 matrix, so 90 plus 100 puts the centre
		// at 190 again.
		ball = playPracticeWith(dome + ",mCenterY:90,transform:[1,0,0,0,1,100,0,0,1]}");
		shootAndWait(0.3f, 0);
		assertEquals(x, ball.getBallX(), 1);
		assertEquals(y, ball.getBallY(), 1);
	}
}
