/*
 * Passes a loaded page's entries to the activity's showCommunityCourses and reveals the community
 * list, or shows a network error toast on null and leaves the list as it was. The community
 * progress indicator is hidden in both cases.
 */
package net.aldaro.mini_golfoid.activities;

import android.view.View;

import net.aldaro.mini_golfoid.api.Callback;
import net.aldaro.mini_golfoid.api.PageResult;
import net.aldaro.mini_golfoid.ui.Dialogs;

class CourseListCallback implements Callback {
	final CourseChooserActivity activity;
	
	CourseListCallback(CourseChooserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(Object result) {
		onCourseListLoaded((PageResult) result);
	}
	
	public void onCourseListLoaded(PageResult result) {
		if(result!=null) {
			activity.showCommunityCourses(result.entries);
			activity.communityList.setVisibility(View.VISIBLE);
		} else {
			Dialogs.showNetworkErrorToast(activity);
		}
		activity.communityProgress.setVisibility(View.GONE);
	}
}
