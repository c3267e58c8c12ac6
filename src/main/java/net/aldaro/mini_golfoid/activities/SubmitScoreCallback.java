/*
 * Logs the reply to the test score from SubmitScoreClickListener: first the CourseSummary's coin
 * fields and result, then strokes and durations, each as a sum followed by the dash-joined values.
 */
package net.aldaro.mini_golfoid.activities;

import android.util.Log;

import net.aldaro.mini_golfoid.api.CourseSummary;

class SubmitScoreCallback implements net.aldaro.mini_golfoid.api.Callback {
    final SubmitScoreClickListener clickListener;

    SubmitScoreCallback(SubmitScoreClickListener c) {
        clickListener = c;
    }

    @Override
    public void onResult(Object object) {
        onResult((CourseSummary) object);
    }

    public void onResult(CourseSummary result) {
        if (result != null) {
            Log.i("XXX", "result.coinsLeft=" + result.coinsLeft + ", result.coinsWonChallenge=" + result.coinsWonChallenge + ", result.coinsWonScore=" + result.coinsWonScore + ", result.result=" + result.result.toString());
            String s = "";
            int strokeSum = 0;
            // Each value is followed by a dash, so strokes {500} log as 500(500-) and an empty
            // array logs as 0().
            for (int i = 0; i < result.strokes.length; i++) {
                s += result.strokes[i] + "-";
                strokeSum += result.strokes[i];
            }
            Log.i("XXX", "   strokes=" + strokeSum + "(" + s + ")");

            // Durations are summed in a long, while strokes use an int.
            long durationSum = 0;
            s = "";
            for (int i = 0; i < result.durations.length; i++) {
                s += result.durations[i] + "-";
                durationSum += result.durations[i];
            }
            Log.i("XXX", "   durations=" + durationSum + "(" + s + ")");
        }
    }
}
