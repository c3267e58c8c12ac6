package net.aldaro.mini_golfoid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.aldaro.mini_golfoid.MiniGolfoidApplication;
import net.aldaro.mini_golfoid.api.CourseCategory;
import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.course.Infos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the menu opens, its load thread imports the bundled courses and loads the sounds.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	@Test
	public void menuOpensAndLoadsCoursesAndSounds() throws Exception {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		for (int i = 0; i < 500 && menu.loadingDialog != null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNull("load thread did not finish", menu.loadingDialog);
		assertEquals(View.VISIBLE, menu.playButton.getVisibility());
		assertTrue(((MiniGolfoidApplication) menu.getApplication()).getSoundManager().isLoaded());

		List<String> ids = new ArrayList<String>();
		for (Object o : CourseManager.getInstance().listInfos(CourseCategory.CLASSIC)) {
			ids.add(((Infos) o).id);
		}
		Collections.sort(ids);
		assertEquals("[net.aldaro.mini_golfoid.ext_course.medium, net.aldaro.mini_golfoid.ext_course.practice]", ids.toString());
	}
}
