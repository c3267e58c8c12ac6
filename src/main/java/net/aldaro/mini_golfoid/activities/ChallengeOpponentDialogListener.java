/*
 * Handles the choice made in the opponent-source dialog. After the shared PlayerState is reset,
 * index 0 opens FriendsActivity and every other index opens GlobalHighScoresActivity. Both get
 * launch_mode "select_opponent" and request code 1, so the chosen opponent comes back through the
 * activity's onActivityResult.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;
import android.content.Intent;

import net.aldaro.mini_golfoid.api.CourseManager;

class ChallengeOpponentDialogListener implements DialogInterface.OnClickListener {
	final ChallengesActivity activity;
	
	ChallengeOpponentDialogListener(ChallengesActivity challengesActivity) {
		activity = challengesActivity;
	}

	@Override
	public void onClick(DialogInterface di, int which) {
		CourseManager.getInstance().getNotifier().reset();

		if(which==0){
			Intent intent = new Intent(activity, FriendsActivity.class);
			intent.putExtra("launch_mode", "select_opponent");
			activity.startActivityForResult(intent, 1);
		}else{
			Intent intent = new Intent(activity, GlobalHighScoresActivity.class);
			intent.putExtra("launch_mode", "select_opponent");
			activity.startActivityForResult(intent, 1);
		}
		
		// The dialog is closed only after the next screen has been started.
		di.dismiss();
	}
}
