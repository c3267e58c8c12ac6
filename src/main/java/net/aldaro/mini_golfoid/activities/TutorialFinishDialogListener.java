/*
 * Ends the tutorial by finishing TutorialActivity when the attached dialog button is pressed,
 * whichever button it is.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;

class TutorialFinishDialogListener implements
		DialogInterface.OnClickListener {
	final TutorialActivity tutorialActivity;
	
	TutorialFinishDialogListener(TutorialActivity tutorialActivity) {
		this.tutorialActivity = tutorialActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		tutorialActivity.finish();
	}
}
