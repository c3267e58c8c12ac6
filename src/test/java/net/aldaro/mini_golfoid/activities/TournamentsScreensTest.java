/*
 * Runs the tournament screens against GameServer. An open tournament is entered first without
 * enough coins, then with enough, which leads through CourseChooserActivity to a game on the
 * tournament's course. A closed tournament shows its prizes and ranking. CourseManager's notifier
 * carries the chosen course and tournament key from the tournament screen to the game. playRound
 * then ends the round, so the fee and the reward show in the coins.
 */
package net.aldaro.mini_golfoid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import net.aldaro.mini_golfoid_free.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Tournaments: entering an open one against the fee, and the details of a closed one.
 */
public class TournamentsScreensTest extends ServerScreenTestBase {

	@Test
	public void enteringNeedsTheFeeAndTheRoundPaysIt() throws Exception {
		// A course the server sells and the device lacks, at price 0, so entering goes through a
		// download offer.
		String course = serverClassic("hills", 0);
		long key = server.addTournament(course, 30, 3600000, 100, 50, 20);
		// 20 coins is below the fee of 30, so the first click must bring the not-enough-coins
		// alert.
		setCoins(20);
		TournamentsActivity tournaments = Robolectric.buildActivity(TournamentsActivity.class).setup().get();
		waitForList(tournaments.openList, 1);
		clickRow(tournaments.openList, 0);
		AlertDialog tooFew = latestAlert();
		assertEquals(tournaments.getString(R.string.tournaments_activity_dialog_not_enough_coins_error_title), shadowOf(tooFew).getTitle().toString());
		press(tooFew, AlertDialog.BUTTON_NEGATIVE);

		// With 100 coins loaded, the same row opens a confirmation whose positive button starts
		// the chooser.
		setCoins(100);
		clickRow(tournaments.openList, 0);
		press(latestAlert(), AlertDialog.BUTTON_POSITIVE);
		CourseChooserActivity chooser = next(tournaments, CourseChooserActivity.class);
		assertEquals(course, cm.getNotifier().getCourseId());
		assertEquals(key, cm.getNotifier().getTournamentKey());
		// the chooser offers the course's download, then starts one game and closes
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		press(latestAlert(), AlertDialog.BUTTON_POSITIVE);
		waitFor(chooser::isFinishing);
		assertEquals(course, started(chooser, GameActivity.class).getStringExtra("course_id"));
		// Only one game is started: nothing else is queued after it.
		assertNull(shadowOf((Activity) chooser).getNextStartedActivity());

		playRound(course);
		// the fee is paid with the first score; the first round completed also earns 50 coins
		waitFor(() -> cm.getCoins() == 100 - 30 + 50);
		// The first open tournament now reports its "i" field as true for me.
		assertTrue(server.call(me, "get_open_tournaments_list").getJSONArray("tournaments").getJSONObject(0).getBoolean("i"));
	}

	@Test
	public void closedTournamentShowsItsPrizesAndRanking() throws Exception {
		long key = server.addTournament(MEDIUM, 10, 500, 100, 50, 20);
		server.setCoins("rival", 50);
		// Both scores go straight to the server: the rival's 2 + 2 = 4 beats my 3 + 3 = 6, so the
		// rival ranks first.
		server.call("rival", "submit_score_for_tournament", "tournament_key", key, "score", score(MEDIUM, 2, 2));
		server.call(me, "submit_score_for_tournament", "tournament_key", key, "score", score(MEDIUM, 3, 3));
		// Sleeps so that the tournament is closed and listed under history when the screen opens.
		Thread.sleep(600);

		TournamentsActivity tournaments = Robolectric.buildActivity(TournamentsActivity.class).setup().get();
		tournaments.getTabHost().setCurrentTabByTag("history");
		waitForList(tournaments.historyList, 1);
		clickRow(tournaments.historyList, 0);
		ClosedTournamentDetailsActivity details = next(tournaments, ClosedTournamentDetailsActivity.class);
		waitForList(details.getListView(), 2);
		// The course name view shows the course id string.
		assertEquals(MEDIUM, details.courseName.getText().toString());
		assertTrue(details.prizes.getText().toString().contains("100"));
		TextView first = details.getListView().getAdapter().getView(0, null, details.getListView())
				.findViewById(R.id.closed_tournament_details_activity_list_item_player_name);
		// The first row shows the name the server holds for the rival's id.
		assertEquals(server.call("rival", "get_user_infos").getString("name"), first.getText().toString());
	}
}
