/*
 * Supplies each tab's view on the challenges screen from its tag. "new", "opened" and "history"
 * map to the matching views on the activity, and any other tag, null excepted, gets the help tab.
 */
package net.aldaro.mini_golfoid.activities;

import android.view.View;
import android.widget.TabHost;

class ChallengesTabContentFactory implements TabHost.TabContentFactory {
	final ChallengesActivity activity;

	ChallengesTabContentFactory(ChallengesActivity challengesActivity) {
		activity = challengesActivity;
	}

	@Override
	public View createTabContent(String tag) {
		return tag.equals("new") ? activity.newTab : tag.equals("opened") ? activity.openedTab : tag.equals("history") ? activity.historyTab : activity.helpTab;
	}
}
