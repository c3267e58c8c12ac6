/*
 * Handles the answer to a challenge rejection by reloading the activity's open challenges, reached
 * through the listener that sent the request.
 */
package net.aldaro.mini_golfoid.activities;

import net.aldaro.mini_golfoid.api.Callback;
import net.aldaro.mini_golfoid.api.IdHolder;

class ChallengeDeclineResultCallback implements Callback {
	final ChallengeDeclineListener parent;

	ChallengeDeclineResultCallback(ChallengeDeclineListener parent){
		this.parent = parent;
	}

	@Override
	public void onResult(Object result) {
		// The IdHolder is never read, and casting a null result succeeds, so a null answer still
		// triggers the reload.
		onDeclined((IdHolder) result);
	}
	
	public void onDeclined(IdHolder result) {
		// refresh the opened challenge list
		parent.activity.loadOpenChallenges();
	}
}
