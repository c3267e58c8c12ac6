/*
 * Accepts the challenge stored in the activity's pendingChallenge. It clears the shared
 * PlayerState from CourseManager, then fills it with the accept state and the challenge's opponent
 * name, course id and challenge id. Only after that does it open CourseChooserActivity, so the
 * state is already in place when that screen starts.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;
import android.content.Intent;

import net.aldaro.mini_golfoid.api.ChallengeType;
import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.api.PlayerState;

class ChallengeAcceptListener implements DialogInterface.OnClickListener {
	final ChallengesActivity activity;
	
	ChallengeAcceptListener(ChallengesActivity challengesActivity) {
		activity = challengesActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PlayerState playerState = CourseManager.getInstance().getNotifier();
		// reset() runs before the setters below, so it cannot wipe the values they write.
		playerState.reset();
		playerState.setState(ChallengeType.CHALLENGE_ACCEPT);
		playerState.setOpponentName(activity.pendingChallenge.opponentName);
		playerState.setCourseId(activity.pendingChallenge.courseId);
		playerState.setChallengeId(activity.pendingChallenge.id);
		Intent intent = new Intent(activity, CourseChooserActivity.class);
		activity.startActivity(intent);
	}
}
