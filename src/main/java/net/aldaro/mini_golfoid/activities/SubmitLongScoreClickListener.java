/*
 * Test-screen click handler that accepts a fixed challenge with one hard-coded score through
 * CourseManager. It passes the CourseSummary reply to SubmitLongScoreCallback.
 */
package net.aldaro.mini_golfoid.activities;

import android.view.View;

import net.aldaro.mini_golfoid.api.AcceptChallengeRequest;
import net.aldaro.mini_golfoid.api.CourseManager;

class SubmitLongScoreClickListener implements View.OnClickListener {

    final TestActivity activity;

    SubmitLongScoreClickListener(TestActivity a) {
        activity = a;
    }

    /**
     * Same as SubmitScoreClickListener but for challenge 200 with 1500 strokes instead of 500.
     */
    @Override
    public void onClick(View view) {
        // The int array carries the strokes and the long array the durations, one entry each,
        // matching the order ChallengeCreateRequest uses.
        AcceptChallengeRequest request = new AcceptChallengeRequest(200L, "net.aldaro.mini_golfoid.ext_course.desert_world", new int[] {1500}, new long[] {100});
        CourseManager.getInstance().acceptChallenge(request, new SubmitLongScoreCallback(this));
    }

}
