/*
 * Click handler used when picking an opponent from the high scores. Another player's row becomes
 * the contender and the activity returns RESULT_OK; the client's own row is ignored.
 */
package net.aldaro.mini_golfoid.activities;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.api.CourseRecord;

class GlobalHighScoresSelectListener implements AdapterView.OnItemClickListener {
    final GlobalHighScoresActivity activity;
    GlobalHighScoresSelectListener(GlobalHighScoresActivity gsa) {
        activity = gsa;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        CourseRecord cr = (CourseRecord)parent.getItemAtPosition(position);
        if (!cr.playerId.equals(CourseManager.getInstance().getClientId())) {
            CourseManager.getInstance().getNotifier().setContenderId(cr.playerId);
            // The caller gets RESULT_OK with no intent data, because the chosen player travels
            // through the shared notifier instead.
            activity.setResult(Activity.RESULT_OK);
            activity.ready = false;
            activity.finish();                
        }        
    }
}
