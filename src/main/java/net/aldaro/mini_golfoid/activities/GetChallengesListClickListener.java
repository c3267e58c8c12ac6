package net.aldaro.mini_golfoid.activities;

import android.view.View;

import net.aldaro.mini_golfoid.api.CourseManager;

class GetChallengesListClickListener implements View.OnClickListener {

    final TestActivity activity;

    GetChallengesListClickListener(TestActivity a) {
        activity = a;
    }

    /**
     * The click fetches the open challenges, and GetChallengesListCallback discards whatever comes back.
     */
    @Override
    public void onClick(View view) {
        CourseManager.getInstance().fetchOpenChallenges(new GetChallengesListCallback(this));
    }

}
