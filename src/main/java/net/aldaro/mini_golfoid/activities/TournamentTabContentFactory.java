/*
 * Supplies the prebuilt view for each tournaments tab from TournamentsActivity: open and history
 * map to their own views, and every other tag falls back to helpTab.
 */
package net.aldaro.mini_golfoid.activities;

import android.view.View;
import android.widget.TabHost;

class TournamentTabContentFactory implements TabHost.TabContentFactory {
    final TournamentsActivity activity;

    TournamentTabContentFactory(TournamentsActivity a) {
        activity = a;
    }

    @Override
    public View createTabContent(String tag) {
        View content;
        if (tag.equals("open")) {
            content = activity.openTab;
        } else if (tag.equals("history")) {
            content = activity.historyTab;
        } else {
            content = activity.helpTab;
        }
        return content;
    }
}
