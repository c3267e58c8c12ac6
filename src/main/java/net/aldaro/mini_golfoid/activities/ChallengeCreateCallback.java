/*
 * Receives the reply to the test challenge creation that ChallengeCreateClickListener sends. The
 * generic result is cast to CreateChallengeResult and handed to the typed overload, which logs
 * success and coinsLeft.
 */
package net.aldaro.mini_golfoid.activities;

import android.util.Log;

import net.aldaro.mini_golfoid.api.CreateChallengeResult;

class ChallengeCreateCallback implements net.aldaro.mini_golfoid.api.Callback {
    final ChallengeCreateClickListener challengeClickListener;

    ChallengeCreateCallback(ChallengeCreateClickListener c) {
        challengeClickListener = c;
    }

    @Override
    public void onResult(Object object) {
        onResult((CreateChallengeResult) object);
    }

    public void onResult(CreateChallengeResult result) {
        // A null result is passed over silently, with no log line and no error shown.
        if (result != null) {
            Log.i("XXX", "createChallenge: success=" + result.success + ", coinsLeft=" + result.coinsLeft);
        }
    }
}
