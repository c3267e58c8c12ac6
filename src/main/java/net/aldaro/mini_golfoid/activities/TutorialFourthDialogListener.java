/*
 * Moves the tutorial on from its fourth dialog by calling showStep4Prompt on TutorialActivity,
 * whichever button was pressed.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;

class TutorialFourthDialogListener implements
		DialogInterface.OnClickListener {
	final TutorialActivity tutorialActivity;
	
	TutorialFourthDialogListener(TutorialActivity tutorialActivity) {
		this.tutorialActivity = tutorialActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		tutorialActivity.showStep4Prompt();
	}
}
