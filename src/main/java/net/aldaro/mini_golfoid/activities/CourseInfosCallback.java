/*
 * Appends a loaded page of course infos to the activity's community adapter and redraws it once
 * after all the adds, or shows a network error toast on null. The load-more button is shown again
 * and its progress hidden either way, so another page can be requested.
 */
package net.aldaro.mini_golfoid.activities;

import android.view.View;

import java.util.List;

import net.aldaro.mini_golfoid.api.Callback;
import net.aldaro.mini_golfoid.api.PageResult;
import net.aldaro.mini_golfoid.course.Infos;
import net.aldaro.mini_golfoid.ui.Dialogs;

class CourseInfosCallback implements Callback {
	final CourseChooserActivity activity;
	
	CourseInfosCallback(CourseChooserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(Object result) {
		onCourseInfosLoaded((PageResult) result);
	}
	
	public void onCourseInfosLoaded(PageResult result) {
		if(result!=null) {
			for(Infos ci:(List<Infos>) result.entries) {
				activity.communityAdapter.add(ci);
			}
			activity.communityAdapter.notifyDataSetChanged();
		} else {
			Dialogs.showNetworkErrorToast(activity);
		}
		activity.loadMoreButton.setVisibility(View.VISIBLE);
		activity.loadMoreProgress.setVisibility(View.GONE);
	}
}
