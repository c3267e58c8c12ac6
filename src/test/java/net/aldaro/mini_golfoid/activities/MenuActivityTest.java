/*
 * Starts MenuActivity under Robolectric and checks its start-up loading and its navigation. The
 * first test polls until the load thread clears loadingDialog, then checks the play button, the
 * sound manager and the classic courses that CourseManager now lists. The second walks a table of
 * main-page button, sub-page button and expected target through the ViewFlipper. For each row it
 * reads the started intent and goes back with the back key before the next row.
 */
package net.aldaro.mini_golfoid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.aldaro.mini_golfoid.MiniGolfoidApplication;
import net.aldaro.mini_golfoid.api.CourseCategory;
import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.course.Infos;
import net.aldaro.mini_golfoid_free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the menu opens, its load thread imports the bundled courses and loads the sounds; the
 * main menu's pages and buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	@Test
	public void menuOpensAndLoadsCoursesAndSounds() throws Exception {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// Up to 500 rounds of 20 ms, about ten seconds; each round idles the main looper so the
		// load thread's posted results are applied and loadingDialog can become null.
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
		// Sorted, so the check does not depend on the order in which listInfos returns the
		// courses.
		Collections.sort(ids);
		assertEquals("[net.aldaro.mini_golfoid.ext_course.medium, net.aldaro.mini_golfoid.ext_course.practice]", ids.toString());
	}

	/** Each page's enabled buttons start their screens or open their URLs; back returns to the main page. */
	@Test
	public void everyPageAndButtonLeadsToItsScreen() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		ViewFlipper pages = menu.findViewById(R.id.menu_activity_view_flipper);
		// The third column is either an activity class, matched by component name, or a URL
		// prefix, matched against the data of an ACTION_VIEW intent.
		Object[][] table = {
			{ R.id.menu_activity_button_main_play, R.id.menu_activity_button_play_single, CourseChooserActivity.class },
			{ R.id.menu_activity_button_main_play, R.id.menu_activity_button_play_tournaments, TournamentsActivity.class },
			{ R.id.menu_activity_button_main_play, R.id.menu_activity_button_play_challenges, ChallengesActivity.class },
			{ R.id.menu_activity_button_main_scores, R.id.menu_activity_button_scores_global, GlobalHighScoresActivity.class },
			{ R.id.menu_activity_button_main_scores, R.id.menu_activity_button_scores_achievements, AchievementsActivity.class },
			{ R.id.menu_activity_button_main_scores, R.id.menu_activity_button_scores_local, MyScoresActivity.class },
			{ R.id.menu_activity_button_main_profile, R.id.menu_activity_button_profile_user_infos, ProfileActivity.class },
			{ R.id.menu_activity_button_main_profile, R.id.menu_activity_button_profile_settings, SettingsActivity.class },
			{ R.id.menu_activity_button_main_more, R.id.menu_activity_button_more_videos, "http://www.youtube.com/" },
			{ R.id.menu_activity_button_main_more, R.id.menu_activity_button_more_rate, "http://market.android.com/details?id=net.aldaro.mini_golfoid_free" },
		};
		for (Object[] row : table) {
			// A main-page button flips to its sub-page; the parent check proves that the
			// sub-button lies on the page now shown.
			menu.findViewById((Integer) row[0]).performClick();
			View button = menu.findViewById((Integer) row[1]);
			assertTrue(button.getParent() == pages.getCurrentView());
			button.performClick();
			// getNextStartedActivity takes the intent off the queue, so each row sees only the
			// intent its own click started.
			Intent started = shadowOf(menu).getNextStartedActivity();
			if (row[2] instanceof Class) {
				assertEquals(((Class<?>) row[2]).getName(), started.getComponent().getClassName());
			} else {
				assertEquals(Intent.ACTION_VIEW, started.getAction());
				assertTrue(started.getDataString().startsWith((String) row[2]));
			}
			// Back from a sub-page must bring the flipper to the main page (child 0), where the
			// next row's first click is made.
			menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertEquals(0, pages.getDisplayedChild());
		}
		// "More games" is shown but disabled
		assertFalse(menu.findViewById(R.id.menu_activity_button_more_apps).isEnabled());
		// The designer button sits on the main page and starts CourseDesignerMenuActivity with no
		// sub-page in between.
		menu.findViewById(R.id.menu_activity_button_main_design_course).performClick();
		assertEquals(CourseDesignerMenuActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}
}
