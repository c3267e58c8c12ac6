/*
 * Callback for a high-score page request. It removes dialog 1, then either shows the returned
 * records in a new adapter or, when the result is null, shows dialog 2.
 */
package net.aldaro.mini_golfoid.activities;

import android.widget.ListView;

import net.aldaro.mini_golfoid.api.Callback;
import net.aldaro.mini_golfoid.api.ListResult;
import net.aldaro.mini_golfoid_free.R;

class GlobalHighScoresLoadListener implements Callback {
    
    final GlobalHighScoresActivity activity;
    GlobalHighScoresLoadListener(GlobalHighScoresActivity gsa) {
        activity = gsa;
    }

    @Override
    public void onResult(Object result) {
        showHighScores((ListResult)result);
    }
    
    public void showHighScores(ListResult listResult) {
        // Removed before the branch, so dialog 1 goes away whether or not the load worked.
        activity.removeDialog(1);
        if (listResult != null) {
            // The offset is taken from the result, replacing whatever offset was requested.
            activity.pageOffset = listResult.offset;
            GlobalHighScoresAdapter adapter = new GlobalHighScoresAdapter(activity, activity, R.layout.global_high_scores_activity, listResult.records);
            ListView lv = (ListView)activity.findViewById(R.id.global_high_scores_activity_scores_list);
            lv.setAdapter(adapter);
        } else {
            activity.showDialog(2);
        }
    }    
}
