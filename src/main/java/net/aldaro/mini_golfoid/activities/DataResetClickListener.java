package net.aldaro.mini_golfoid.activities;

import android.view.View;

import net.aldaro.mini_golfoid.api.CourseManager;

class DataResetClickListener implements View.OnClickListener {

    final TestActivity activity;

    DataResetClickListener(TestActivity a) {
        activity = a;
    }

    /**
     * The click fetches the open challenges, and DataResetCallback discards whatever comes back.
     */
    @Override
    public void onClick(View view) {
        CourseManager.getInstance().fetchOpenChallenges(new DataResetCallback(this));
    }

}
