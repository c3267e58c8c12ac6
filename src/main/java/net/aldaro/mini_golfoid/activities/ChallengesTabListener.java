/*
 * Reloads the challenges activity's list for the tab just selected, matching the tab id as an
 * exact string.
 */
package net.aldaro.mini_golfoid.activities;

import android.widget.TabHost;

class ChallengesTabListener implements TabHost.OnTabChangeListener {
    final ChallengesActivity activity;
    ChallengesTabListener(ChallengesActivity ca) {
        activity = ca;
    }
    
    @Override
    public void onTabChanged(String tabId) {
        // Ids are compared case-sensitively, and any id other than these two does nothing.
        if (tabId.equals("opened")) {
            activity.loadOpenChallenges();
        } else if (tabId.equals("history")) {
            activity.loadHistory();
        }
        
    }
    
}
