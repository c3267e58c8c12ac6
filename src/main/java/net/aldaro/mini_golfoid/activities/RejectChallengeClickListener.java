/*
 * Test-screen click handler that asks CourseManager to reject the fixed challenge id 179 and
 * passes the reply to RejectChallengeCallback.
 */
package net.aldaro.mini_golfoid.activities;

import android.view.View;

import net.aldaro.mini_golfoid.api.CourseManager;

class RejectChallengeClickListener implements View.OnClickListener {

    final TestActivity activity;

    RejectChallengeClickListener(TestActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        CourseManager.getInstance().rejectChallenge(179L, new RejectChallengeCallback(this));
    }

}
