/*
 * Keeps the stake dialog in step with its SeekBar. Each progress change, whether made by the user
 * or set in code, has the activity refresh the dialog through updateStakeDialog. Touch start and
 * stop do nothing.
 */
package net.aldaro.mini_golfoid.activities;

import android.app.Dialog;
import android.widget.SeekBar;

class ChallengeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final ChallengesActivity activity;
	final Dialog dialog;
	
	
	ChallengeSeekBarListener(ChallengesActivity challengesActivity, Dialog dialog) {
		activity = challengesActivity;
		this.dialog = dialog;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		activity.updateStakeDialog(dialog);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
