/*
 * Reloads a tab's list each time the user switches to it: open calls loadOpenTournaments and
 * history calls loadHistoryTournaments, while any other tab id does nothing.
 */
package net.aldaro.mini_golfoid.activities;

import android.widget.TabHost;

class TournamentTabChangeListener implements TabHost.OnTabChangeListener {

    final TournamentsActivity activity;

    TournamentTabChangeListener(TournamentsActivity a) {
        activity = a;
    }

    @Override
    public void onTabChanged(String tabId) {
        if (tabId.equals("open")) {
            activity.loadOpenTournaments();
        } else if (tabId.equals("history")) {
            activity.loadHistoryTournaments();
        }
    }
}
