/*
 * Drives ChallengesActivity and the screens it hands off to, against the seeded server and the
 * shared client manager cm, and checks both the UI and the server's stored challenges. A challenge
 * is seeded with server.call as "rival", or created from the UI; then a round is played or a
 * dialog button is pressed. The result is read back either from the server through openedFor or
 * from the statistics screen. Most outcomes arrive asynchronously, so the checks poll with waitFor
 * and waitForList rather than asserting at once.
 */
package net.aldaro.mini_golfoid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import net.aldaro.mini_golfoid.api.ChallengeType;
import net.aldaro.mini_golfoid_free.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * Challenges: create after a round, accept, decline, history, a friend as opponent, and the test
 * screen's create button.
 */
public class ChallengesScreensTest extends ServerScreenTestBase {

	/**
	 * Every test builds a fresh activity through its full setup lifecycle only after seeding the
	 * server, so the lists load the seeded data.
	 */
	private ChallengesActivity open() {
		return Robolectric.buildActivity(ChallengesActivity.class).setup().get();
	}

	@Test
	public void challengeCreatedAfterARoundIsOpenedForAnotherPlayer() throws Exception {
		ChallengesActivity challenges = open();
		// The "anyone" button opens the stake dialog, and confirming it leads to the course
		// chooser with the notifier set to the create state.
		challenges.newTab.findViewById(R.id.challenges_activity_tab_new_bt_anyone).performClick();
		AlertDialog stake = latestAlert();
		((SeekBar) stake.findViewById(R.id.challenges_activity_select_stake_seekbar)).setProgress(2);
		press(stake, AlertDialog.BUTTON_POSITIVE);
		started(challenges, CourseChooserActivity.class);
		assertEquals(ChallengeType.CHALLENGE_CREATE, cm.getNotifier().getState());

		// Finishing the round is what sends the challenge, and it is sent asynchronously, hence
		// the poll below.
		playRound(MEDIUM);
		waitFor(() -> openedFor("rival").length() == 1);
		JSONObject c = openedFor("rival").getJSONObject(0);
		assertEquals(10, c.getInt("g"));
		assertEquals(MEDIUM, c.getString("d"));
	}

	@Test
	public void acceptedChallengeShowsTheResultWithTheOpponentsScores() throws Exception {
		server.setCoins("rival", 50);
		// The rival's score has holes of 3 and 4 strokes, so the total is the 7 checked on the
		// statistics screen.
		server.call("rival", "create_challenge", "stake", 20, "score", score(MEDIUM, 3, 4));
		ChallengesActivity challenges = open();
		challenges.tabHost.setCurrentTabByTag("opened");
		waitForList(challenges.openedList, 1);
		clickRow(challenges.openedList, 0);
		// Accepting the challenge presets its course on the notifier before the chooser opens.
		press(latestAlert(), AlertDialog.BUTTON_POSITIVE);
		started(challenges, CourseChooserActivity.class);
		assertEquals(MEDIUM, cm.getNotifier().getCourseId());

		// the game's strokes start at zero, so this round beats the opponent's 7
		GameStatisticsActivity stats = playRound(MEDIUM);
		TextView contender = stats.findViewById(R.id.game_statistics_activity_total_strokes_value_contender);
		waitFor(() -> contender.getVisibility() == View.VISIBLE);
		assertEquals("7", contender.getText().toString());
		assertEquals(stats.getString(R.string.game_statistics_activity_title_challenge_won),
				((TextView) stats.findViewById(R.id.game_statistics_activity_title)).getText().toString());
		// A won challenge pays twice the stake: 2 × 20 = 40.
		assertEquals("40", ((TextView) stats.findViewById(R.id.game_statistics_activity_coins_won_value_challenge)).getText().toString());
	}

	@Test
	public void declinedDirectChallengeLeavesTheOpenedList() throws Exception {
		server.setCoins("rival", 50);
		// A contestant_key of me makes this a direct challenge, and only that makes the neutral
		// decline button visible.
		server.call("rival", "create_challenge", "stake", 20, "score", score(MEDIUM, 3), "contestant_key", me);
		int rivalCoins = server.getCoins("rival");
		ChallengesActivity challenges = open();
		challenges.tabHost.setCurrentTabByTag("opened");
		waitForList(challenges.openedList, 1);
		clickRow(challenges.openedList, 0);
		assertEquals(View.VISIBLE, latestAlert().getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
		press(latestAlert(), AlertDialog.BUTTON_NEUTRAL);
		waitForList(challenges.openedList, 0);
		// Declining refunds the creator's 20-coin stake.
		assertEquals(rivalCoins + 20, server.getCoins("rival"));
	}

	@Test
	public void historyShowsAFinishedChallenge() throws Exception {
		server.setCoins("rival", 50);
		server.call("rival", "create_challenge", "stake", 20, "score", score(MEDIUM, 3));
		// Key "a" of an opened challenge is the challenge key that accept_challenge expects.
		long id = openedFor(me).getJSONObject(0).getLong("a");
		server.call(me, "accept_challenge", "challenge_key", id, "score", score(MEDIUM, 9));
		ChallengesActivity challenges = open();
		challenges.tabHost.setCurrentTabByTag("history");
		waitForList(challenges.historyList, 1);
		// The row is built straight from the adapter, so its background and text can be read
		// without laying out the list.
		View row = challenges.historyList.getAdapter().getView(0, null, challenges.historyList);
		assertEquals(-8388608, ((ColorDrawable) row.getBackground()).getColor()); // lost
		assertEquals(server.call("rival", "get_user_infos").getString("name"),
				((TextView) row.findViewById(R.id.challenges_activity_tab_history_list_item_opponent_name)).getText().toString());
	}

	@Test
	public void aFriendPickedAsOpponentOpensTheStakeDialog() throws Exception {
		server.setCoins("rival", 0);
		server.call(me, "add_friend", "friend_key", "rival");
		ChallengesActivity challenges = open();
		challenges.newTab.findViewById(R.id.challenges_activity_tab_new_bt_direct).performClick();
		// The first item of the opponent menu starts FriendsActivity for a result instead of
		// choosing a random player.
		shadowOf(latestAlert()).clickOnItem(0);
		ShadowActivity.IntentForResult pick = shadowOf((Activity) challenges).getNextStartedActivityForResult();
		assertEquals(FriendsActivity.class.getName(), pick.intent.getComponent().getClassName());

		// FriendsActivity is built with the captured intent, so it runs in the picking mode the
		// challenge screen asked for.
		FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class, pick.intent).setup().get();
		waitForList(friends.friendsList, 1);
		clickRow(friends.friendsList, 0);
		assertTrue(friends.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(friends).getResultCode());
		// The pick writes the contestant key into the shared notifier, and the returned result
		// carries no data.
		assertEquals("rival", cm.getNotifier().getContestantKey());

		// Activities built separately are not linked, so the result is delivered to the challenge
		// screen by hand.
		shadowOf((Activity) challenges).receiveResult(pick.intent, Activity.RESULT_OK, null);
		assertNotNull(latestAlert().findViewById(R.id.challenges_activity_select_stake_seekbar));
	}

	@Test
	public void testScreenCreatesAChallengeForAnyone() throws Exception {
		TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
		test.findViewById(R.id.create_challenge).performClick();
		waitFor(() -> openedFor("rival").length() == 1);
		assertEquals("net.aldaro.mini_golfoid.ext_course.desert_world", openedFor("rival").getJSONObject(0).getString("d"));
	}
}
