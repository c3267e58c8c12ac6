/*
 * Opens the score screens against GameServer, after seeding it with scores sent under several user
 * ids or writing rows straight into the local HighScoreStore. Each test waits with waitFor or
 * waitForList until the screen's async load fills its adapter. It then checks counts, rank and the
 * marking of my own entries. firstPlayer lets a wait poll the global list before it has an
 * adapter.
 */
package net.aldaro.mini_golfoid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

import java.time.Duration;

import net.aldaro.mini_golfoid.api.CourseRecord;
import net.aldaro.mini_golfoid.game.HighScoreStore;
import net.aldaro.mini_golfoid.score.ScoreEntry;
import net.aldaro.mini_golfoid_free.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Achievements, profile, global high scores, my scores and my (local) high scores.
 */
public class ScoresScreensTest extends ServerScreenTestBase {

	@Test
	public void achievementsAreSplitIntoTheirTabs() throws Exception {
		// One score on the medium course, so that one achievement is completed.
		server.call(me, "submit_score", "score", score(MEDIUM, 3));
		AchievementsActivity achievements = Robolectric.buildActivity(AchievementsActivity.class).setup().get();
		// A progress dialog is expected while the lists load.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		waitForList(achievements.allList, 3);
		// The three achievements split into 2 to do and 1 completed.
		assertEquals(2, achievements.todoList.getAdapter().getCount());
		assertEquals(1, achievements.completedList.getAdapter().getCount());
		achievements.getTabHost().setCurrentTabByTag("completed");
		assertSame(achievements.completedTab, achievements.getTabHost().getCurrentView());
	}

	@Test
	public void profileLoadsAndMarksANameInUse() throws Exception {
		// Another user id takes the name first; the lowercase form set below is still reported as
		// in use.
		server.call("alice", "set_user_infos", "name", "Alice", "email", "");
		server.call(me, "set_user_infos", "name", "Me", "email", "me@mail.example");
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		waitFor(() -> "Me".equals(profile.userNameField.getText().toString()));
		assertEquals("me@mail.example", profile.userEmailField.getText().toString());

		profile.userNameField.setText("alice");
		profile.findViewById(R.id.profile_activity_btn_save).performClick();
		waitFor(() -> profile.getString(R.string.profile_activity_name_already_in_use).equals(ShadowToast.getTextOfLatestToast()));
		// A name in use is marked with a ColorDrawable background; editing the field again
		// restores defaultNameBackground.
		assertTrue(profile.userNameField.getBackground() instanceof ColorDrawable);
		profile.userNameField.setText("Me again");
		assertSame(profile.defaultNameBackground, profile.userNameField.getBackground());
	}

	@Test
	public void globalHighScoresPageAndFindMe() throws Exception {
		for (int i = 1; i <= 24; i++) {
			server.call("p" + i, "submit_score", "score", score(MEDIUM, i));
		}
		server.call(me, "submit_score", "score", score(MEDIUM, 30));
		GlobalHighScoresActivity scores = Robolectric.buildActivity(GlobalHighScoresActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// position 1 is the medium course (0 is the coins ranking, the practice course is left out)
		scores.courseSpinner.getOnItemSelectedListener().onItemSelected(scores.courseSpinner, null, 1, 1);
		waitFor(() -> firstPlayer(scores).equals("p1"));
		// The first page holds 10 rows, p1 to p10; the next button moves on to p11.
		assertEquals(10, scores.scoresList.getAdapter().getCount());

		scores.nextButton.performClick();
		waitFor(() -> firstPlayer(scores).equals("p11"));

		scores.showMeButton.performClick();
		// Show me jumps to the page holding my row: it starts at p20, my entry is its last row,
		// and that row is drawn on the highlight colour.
		waitFor(() -> firstPlayer(scores).equals("p20"));
		ListAdapter a = scores.scoresList.getAdapter();
		assertEquals(me, ((CourseRecord) a.getItem(a.getCount() - 1)).playerId);
		View mine = a.getView(a.getCount() - 1, null, scores.scoresList);
		assertEquals(Color.argb(255, 0, 100, 0), ((ColorDrawable) mine.getBackground()).getColor());
	}

	private static String firstPlayer(GlobalHighScoresActivity scores) {
		ListAdapter a = scores.scoresList.getAdapter();
		// Returns an empty string while there is no adapter or no row, so waitFor can poll before
		// the answer arrives.
		return a == null || a.getCount() == 0 ? "" : ((CourseRecord) a.getItem(0)).playerId;
	}

	@Test
	public void myScoresShowAPlayedCoursesHistory() throws Exception {
		// Totals of 7 and 5; the best is 5 strokes, so the best-score details start with "5 " and
		// the rank is #1.
		server.call(me, "submit_score", "score", score(MEDIUM, 4, 3));
		server.call(me, "submit_score", "score", score(MEDIUM, 2, 3));
		MyScoresActivity scores = Robolectric.buildActivity(MyScoresActivity.class).setup().get();
		waitFor(() -> scores.courseIds != null);
		scores.onItemSelected(scores.courseSpinner, null, 0, 0);
		waitForList(scores.historyList, 2);
		assertEquals("#1", scores.bssRankView.getText().toString());
		assertTrue(scores.bssDetailsView.getText().toString().startsWith("5 "));
	}

	@Test
	public void myHighScoresReadTheLocalTable() throws Exception {
		// Rows written straight into the local table; the store is closed before the screen opens
		// it.
		HighScoreStore store = new HighScoreStore(RuntimeEnvironment.getApplication());
		store.saveScore("Medium", "Me", new int[] {4, 3}, new long[] {1000, 2000}, new int[] {3, 3});
		store.saveScore("Medium", "Me", new int[] {2, 3}, new long[] {1000, 2000}, new int[] {3, 3});
		store.close();
		MyHighScoresActivity scores = Robolectric.buildActivity(MyHighScoresActivity.class).setup().get();
		// Both rows share the course "Medium", so there is one group with two children; the first
		// child is the 2 + 3 = 5 round, ahead of 4 + 3 = 7.
		assertEquals(1, scores.adapter.getGroupCount());
		assertEquals(2, scores.adapter.getChildrenCount(0));
		assertEquals(5, ((ScoreEntry) scores.adapter.getChild(0, 0)).totalStrokes);

		// Clicking a child shows its score view; a touch on that view hides it and brings the list
		// back.
		scores.onChildClick(scores.getExpandableListView(), null, 0, 0, 0);
		assertEquals(View.VISIBLE, scores.scoreViewContainer.getVisibility());
		scores.scoreView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(View.VISIBLE, scores.listView.getVisibility());
	}
}
