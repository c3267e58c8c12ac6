/*
 * Moves the tutorial on from its first dialog by calling showStep2Prompt on TutorialActivity,
 * whichever button was pressed.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;

class TutorialFirstDialogListener implements DialogInterface.OnClickListener {
	final TutorialActivity tutorialActivity;
	
	TutorialFirstDialogListener(TutorialActivity tutorialActivity) {
		this.tutorialActivity = tutorialActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		tutorialActivity.showStep2Prompt();
	}
}
