/*
 * Click handler for the high-score list. Tapping your own row opens the profile. Tapping another
 * player's row stores that player and the current course as the challenge target in the shared
 * notifier, then opens the challenges screen in direct-challenge mode.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.api.CourseRecord;
import net.aldaro.mini_golfoid.api.PlayerState;

class GlobalHighScoresChallengeListener implements AdapterView.OnItemClickListener {
    final GlobalHighScoresActivity activity;
    GlobalHighScoresChallengeListener(GlobalHighScoresActivity gsa) {
        activity = gsa;
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        CourseRecord cr = (CourseRecord)parent.getItemAtPosition(position);
        if (CourseManager.getInstance().getClientId().equals(cr.playerId)) {
            Intent i = new Intent(activity, ProfileActivity.class);
            activity.startActivity(i);
        } else {
            // The notifier comes from the CourseManager singleton, so the challenges activity can
            // reach the contender and course set here.
            PlayerState notifier = CourseManager.getInstance().getNotifier();
            notifier.setContenderId(cr.playerId);
            notifier.setCourseId(activity.courseKey);
            Intent i = new Intent(activity, ChallengesActivity.class);
            i.putExtra("start_direct_challenge", true);
            activity.startActivity(i);
            // ready is cleared together with finishing, as the select handler also does.
            activity.ready = false;
            activity.finish();                
        }
    }
}
