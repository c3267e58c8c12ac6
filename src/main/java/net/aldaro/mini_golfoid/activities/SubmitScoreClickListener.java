/*
 * Test-screen click handler that accepts challenge 197 on one course with a single entry of 500
 * strokes and 100 duration. It hands the CourseSummary reply to SubmitScoreCallback.
 */
package net.aldaro.mini_golfoid.activities;

import android.view.View;

import net.aldaro.mini_golfoid.api.AcceptChallengeRequest;
import net.aldaro.mini_golfoid.api.CourseManager;

class SubmitScoreClickListener implements View.OnClickListener {

    final TestActivity activity;

    SubmitScoreClickListener(TestActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        AcceptChallengeRequest request = new AcceptChallengeRequest(197L, "net.aldaro.mini_golfoid.ext_course.desert_world", new int[] {500}, new long[] {100});
        CourseManager.getInstance().acceptChallenge(request, new SubmitScoreCallback(this));
    }

}
