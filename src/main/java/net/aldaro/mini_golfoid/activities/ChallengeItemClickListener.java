/*
 * Handles a tap on an open challenge. The tapped Challenge becomes the activity's
 * pendingChallenge, which the accept and decline listeners read later. Then one of two dialogs
 * opens, chosen by comparing the stake with the player's coins.
 */
package net.aldaro.mini_golfoid.activities;

import android.view.View;
import android.widget.AdapterView;

import net.aldaro.mini_golfoid.api.Challenge;
import net.aldaro.mini_golfoid.api.CourseManager;

class ChallengeItemClickListener implements AdapterView.OnItemClickListener {
	final ChallengesActivity activity;
	
	ChallengeItemClickListener(ChallengesActivity challengesActivity) {
		activity = challengesActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Challenge challenge=(Challenge) parent.getAdapter().getItem(position);
		activity.pendingChallenge=challenge;

		// ask to accept the challenge, unless the stake exceeds the player's coins
		if(activity.pendingChallenge.stake>CourseManager.getInstance().getCoins()){
			// Only a stake strictly above the coin count gets dialog 4; a stake of 50 with exactly
			// 50 coins still gets dialog 3.
			activity.showDialog(4);
		}else{
			activity.showDialog(3);
		}
	}
}
