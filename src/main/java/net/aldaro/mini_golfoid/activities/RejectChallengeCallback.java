/*
 * Receives the reply to the test rejection from RejectChallengeClickListener. The result is cast
 * to IdHolder and its value is logged under the coinsLeft label; a null result logs nothing.
 */
package net.aldaro.mini_golfoid.activities;

import android.util.Log;

import net.aldaro.mini_golfoid.api.IdHolder;

class RejectChallengeCallback implements net.aldaro.mini_golfoid.api.Callback {
    final RejectChallengeClickListener clickListener;

    RejectChallengeCallback(RejectChallengeClickListener c) {
        clickListener = c;
    }

    @Override
    public void onResult(Object object) {
        onResult((IdHolder) object);
    }

    public void onResult(IdHolder result) {
        if (result != null) {
            Log.i("XXX", "rejectDirectChallengeAsync: coinsLeft=" + result.value);
        }
    }
}
