/*
 * Reacts to the course spinner: position 0 picks the coins-left ranking, and any other position
 * the strokes ranking of the chosen course; both then reload from the first page.
 */
package net.aldaro.mini_golfoid.activities;

import android.view.View;
import android.widget.AdapterView;

import net.aldaro.mini_golfoid.course.Infos;
import net.aldaro.mini_golfoid_free.R;

class GlobalHighScoresCourseListener implements AdapterView.OnItemSelectedListener {
    final GlobalHighScoresActivity activity;
    GlobalHighScoresCourseListener(GlobalHighScoresActivity gsa) {
        activity = gsa;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        if (position == 0) {
            activity.courseKey = "coins_left";
            activity.strokesOrCoinsColumn.setText(R.string.global_high_scores_activity_column_coins);
        } else {
            // Items past position 0 must be Infos, and the id becomes the ranking key.
            activity.courseKey = ((Infos)parent.getAdapter().getItem(position)).id;
            activity.strokesOrCoinsColumn.setText(R.string.global_high_scores_activity_column_strokes);
        }
        // The offset goes back to 0 so a newly chosen course does not open on the previous
        // course's page.
        activity.pageOffset = 0;
        activity.loadScores();        
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
