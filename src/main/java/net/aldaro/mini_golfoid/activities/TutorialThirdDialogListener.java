/*
 * Starts the step 3 animation by calling animateStep3 on TutorialActivity when the attached dialog
 * button is pressed, whichever it is.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;

class TutorialThirdDialogListener implements
		DialogInterface.OnClickListener {
	final TutorialActivity tutorialActivity;
	
	TutorialThirdDialogListener(TutorialActivity tutorialActivity) {
		this.tutorialActivity = tutorialActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		tutorialActivity.animateStep3();
	}
}
