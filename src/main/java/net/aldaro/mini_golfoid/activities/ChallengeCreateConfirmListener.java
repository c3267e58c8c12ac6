/*
 * Confirms a new challenge by turning the stake dialog's SeekBar position into a stake. It stores
 * that stake in the shared PlayerState as the level, together with the create state, and then
 * opens CourseChooserActivity.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.SeekBar;

import net.aldaro.mini_golfoid.api.ChallengeType;
import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.api.PlayerState;

class ChallengeCreateConfirmListener implements
		DialogInterface.OnClickListener {
	final ChallengesActivity activity;
	final SeekBar seekBar;
	
	ChallengeCreateConfirmListener(ChallengesActivity challengesActivity, SeekBar seekBar) {
		activity = challengesActivity;
		this.seekBar = seekBar;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PlayerState playerState = CourseManager.getInstance().getNotifier();
		// The progress value is used directly as an array index, so the SeekBar maximum must stay
		// within stakeValues.length - 1. For example, progress 2 stores stakeValues[2].
		playerState.setLevel(ChallengesActivity.stakeValues[seekBar.getProgress()]);
		playerState.setState(ChallengeType.CHALLENGE_CREATE);
		Intent intent = new Intent(activity, CourseChooserActivity.class);
		activity.startActivity(intent);
	}
}
