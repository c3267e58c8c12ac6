/*
 * Supplies the chooser's prebuilt tab views, picking one of three by the tag that is passed in.
 */
package net.aldaro.mini_golfoid.activities;

import android.view.View;
import android.widget.TabHost;

class CourseTabFactory implements TabHost.TabContentFactory
{
	private final CourseChooserActivity activity;

	CourseTabFactory(CourseChooserActivity activity) {
		this.activity = activity;
	}

	public View createTabContent(String tag) {
		View view;
		if (tag.equals("classics")) {
			view = activity.classicsTab;
		} else {
			if (tag.equals("community")) {
				view = activity.communityTab;
			} else {
				// Any tag other than "classics" or "community" falls back to the favorites view,
				// not only the favorites tag.
				view = activity.favoritesTab;
			}
		}
		return view;
	}
}
