/*
 * Maps the sort spinner to a search filter, last 24 hours for position 0 and all time for any
 * other position, then reloads from the first page.
 */
package net.aldaro.mini_golfoid.activities;

import android.view.View;
import android.widget.AdapterView;

class GlobalHighScoresSortListener implements AdapterView.OnItemSelectedListener {
    final GlobalHighScoresActivity activity;
    GlobalHighScoresSortListener(GlobalHighScoresActivity gsa) {
        activity = gsa;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        if (position == 0) {
            activity.searchFilter = "last_24h";
        } else {
            activity.searchFilter = "all";
        }
        // Resetting the offset keeps a changed filter from starting partway down the list.
        activity.pageOffset = 0;
        activity.loadScores();        
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
