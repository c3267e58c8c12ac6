/*
 * Logs the reply to the long test score from SubmitLongScoreClickListener: first the
 * CourseSummary's coin fields and result, then strokes and durations, each as a sum followed by
 * the dash-joined values.
 */
package net.aldaro.mini_golfoid.activities;

import android.util.Log;

import net.aldaro.mini_golfoid.api.CourseSummary;

class SubmitLongScoreCallback implements net.aldaro.mini_golfoid.api.Callback {
    final SubmitLongScoreClickListener clickListener;

    SubmitLongScoreCallback(SubmitLongScoreClickListener c) {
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
            // Each value is followed by a dash, so strokes {3, 4} log as 7(3-4-) and an empty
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
