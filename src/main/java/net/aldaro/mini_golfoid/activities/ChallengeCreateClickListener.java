/*
 * Test-screen click handler that asks CourseManager to create a hard-coded challenge on one
 * course. It hands the reply to ChallengeCreateCallback, which keeps a reference back to this
 * listener.
 */
package net.aldaro.mini_golfoid.activities;

import android.view.View;

import net.aldaro.mini_golfoid.api.ChallengeCreateRequest;
import net.aldaro.mini_golfoid.api.CourseManager;

class ChallengeCreateClickListener implements View.OnClickListener {

    final TestActivity activity;

    ChallengeCreateClickListener(TestActivity a) {
        activity = a;
    }

    /**
     * Sends a fixed test challenge open to anyone (no contestant key), one stroke entry and one
     * duration entry.
     */
    @Override
    public void onClick(View view) {
        String courseId = "net.aldaro.mini_golfoid.ext_course.desert_world";
        int stake = 10;
        String contestantKey = null;
        long[] durations = new long[] {100};
        int[] strokes = new int[] {900};
        // The constructor takes strokes before durations, which is the reverse of the order the
        // locals are declared in.
        ChallengeCreateRequest request = new ChallengeCreateRequest(courseId, stake, strokes, durations, contestantKey);

        CourseManager.getInstance().createChallenge(request, new ChallengeCreateCallback(this));
    }

}
