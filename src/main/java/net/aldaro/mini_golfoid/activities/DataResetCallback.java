/*
 * Callback for the open-challenges fetch started by DataResetClickListener: the generic result is
 * cast to ChallengeList and passed to the typed overload, whose body is empty.
 */
package net.aldaro.mini_golfoid.activities;

import net.aldaro.mini_golfoid.api.ChallengeList;

class DataResetCallback implements net.aldaro.mini_golfoid.api.Callback {
    final DataResetClickListener clickListener;

    DataResetCallback(DataResetClickListener c) {
        clickListener = c;
    }

    @Override
    public void onResult(Object object) {
        onResult((ChallengeList) object);
    }

    public void onResult(ChallengeList result) {
    }
}
