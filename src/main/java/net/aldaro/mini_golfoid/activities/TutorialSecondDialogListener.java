/*
 * Starts the step 2 animation by calling animateStep2 on TutorialActivity when the attached dialog
 * button is pressed, whichever it is.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;

class TutorialSecondDialogListener implements
		DialogInterface.OnClickListener {
	final TutorialActivity tutorialActivity;
	
	TutorialSecondDialogListener(TutorialActivity tutorialActivity) {
		this.tutorialActivity = tutorialActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		tutorialActivity.animateStep2();
	}
}
