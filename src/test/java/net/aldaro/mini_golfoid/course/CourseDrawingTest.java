/*
 * Checks, with native graphics under Robolectric, the language pick in Infos, the matrices
 * SvgParser builds, a RotationStep at time 0 and ScoreGraphView's drawing of a single score. Point
 * checks go through assertMaps, which maps one point and allows 0.001 of error. The graph check
 * scans the pixels of a bitmap the view drew into.
 */
package net.aldaro.mini_golfoid.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

import java.lang.reflect.Constructor;
import java.util.Date;
import java.util.List;

import net.aldaro.mini_golfoid.api.Achievement;
import net.aldaro.mini_golfoid.course.animation.CycleMode;
import net.aldaro.mini_golfoid.course.animation.RotationStep;
import net.aldaro.mini_golfoid.course.animation.StepApplier;
import net.aldaro.mini_golfoid.views.ScoreGraphView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Course texts, SVG transforms, animation steps and the score graph.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CourseDrawingTest {

	// asserts that m puts (x, y) at (toX, toY)
	static void assertMaps(Matrix m, float x, float y, float toX, float toY) {
		float[] p = {x, y};
		m.mapPoints(p);
		assertEquals(toX, p[0], 1e-3);
		assertEquals(toY, p[1], 1e-3);
	}

	@Test
	public void frenchDeviceShowsTheFrenchComment() throws Exception {
		// Util.language is static, so the finally block sets it back to null even when an
		// assertion fails.
		Util.language = Language.FRENCH;
		try {
			String infos = "{id:a,name:Medium,comment:Water,difficulty:EASY,price:0";
			assertEquals("Eau", Infos.fromJson(new JSONObject(infos + ",'comment-fr':Eau}")).getLocalizedComment());
			// without a French comment, the English one
			assertEquals("Water", Infos.fromJson(new JSONObject(infos + "}")).getLocalizedComment());
		} finally {
			Util.language = null;
		}
	}

	@Test
	public void svgRotateTurnsAboutItsCentreAndSkewTakesDegrees() {
		assertMaps(SvgParser.parseTransform("rotate(90 10 20)"), 10, 20, 10, 20);
		// (20,20) lies 10 right of the centre (10,20); a 90° turn brings it 10 below the centre,
		// to (10,30).
		assertMaps(SvgParser.parseTransform("rotate(90 10 20)"), 20, 20, 10, 30);
		// skewX adds y·tan 45° = y to x, so (0,10) goes to (10,10), which also shows that 45 is
		// read as degrees.
		assertMaps(SvgParser.parseTransform("skewX(45)"), 0, 10, 10, 10);
		assertMaps(SvgParser.parseTransform("skewY(45)"), 10, 0, 10, 10);
	}

	@Test
	public void rotationStepStartsAtItsStartAngle() {
		for (CycleMode mode : CycleMode.values()) {
			Matrix m = new Matrix();
			StepApplier.applySteps(List.of(new RotationStep(90, 180, 1000, 0, 0, mode, 0)), m, 0);
			// (1,0) ending at (0,1) is a 90° turn, the first angle given, in every cycle mode.
			assertMaps(m, 1, 0, 0, 1);
		}
	}

	@Test
	public void graphDrawsASingleScore() throws Exception {
		Constructor<Achievement> achievement = Achievement.class.getDeclaredConstructor(Date.class, int.class, int.class);
		achievement.setAccessible(true);
		ScoreGraphView view = new ScoreGraphView(RuntimeEnvironment.getApplication(), null);
		// Without layout the view has zero size; this gives it 200×100.
		view.layout(0, 0, 200, 100);
		view.setScores(List.of(achievement.newInstance(new Date(), 30, 0)));
		Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// 30 strokes on a 29 to 31 scale: the point is halfway down
		boolean drawn = false;
		for (int x = 0; x < 200; x++) {
			// Row 50 is the middle of the 100-pixel height; only an exact Color.GREEN pixel
			// counts.
			drawn |= bitmap.getPixel(x, 50) == Color.GREEN;
		}
		assertTrue(drawn);
	}
}
