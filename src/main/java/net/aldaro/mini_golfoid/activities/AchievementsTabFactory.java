/*
 * Supplies each achievements tab's content by its tag. It returns views the activity has already
 * built and creates none itself.
 */
package net.aldaro.mini_golfoid.activities;

import android.view.View;
import android.widget.TabHost;

class AchievementsTabFactory implements TabHost.TabContentFactory {
    final AchievementsActivity activity;

    AchievementsTabFactory(AchievementsActivity activity) {
        this.activity = activity;
    }

    @Override
    public View createTabContent(String tag) {
        View v;
        if (tag.equals("all")) {
            v = activity.allTab;
        } else if (tag.equals("todo")) {
            v = activity.todoTab;
        } else {
            v = activity.completedTab;
        }

        return v;
    }

}
