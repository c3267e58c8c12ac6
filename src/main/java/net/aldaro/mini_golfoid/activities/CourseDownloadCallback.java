package net.aldaro.mini_golfoid.activities;

import android.widget.Toast;

import net.aldaro.mini_golfoid.api.CoinsResult;
import net.aldaro.mini_golfoid.api.Callback;
import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid_free.R;

class CourseDownloadCallback implements Callback {
	final CourseChooserActivity activity;
	
	CourseDownloadCallback(CourseChooserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(Object result) {
		onCourseDownloaded((CoinsResult) result);
	}
	
	public void onCourseDownloaded(CoinsResult result) {
		try {
			// dismissDialog throws for a dialog that was never shown, so that case is ignored.
			activity.dismissDialog(CourseChooserActivity.DIALOG_DOWNLOADING);
		} catch(Exception ignored) {}
		// On success, reloads the courses and then starts the selected one, unless the reload has
		// already started it for a challenge or tournament and closed the chooser. On null, shows
		// dialog 6 and resets the notifier.
		if(result!=null) {
			activity.reloadCourses();
			Toast.makeText(activity, R.string.course_chooser_activity_course_downloaded, Toast.LENGTH_LONG).show();
			if (!activity.isFinishing()) activity.startCourse(activity.selectedCourse);
		} else {
			activity.showDialog(CourseChooserActivity.DIALOG_ERROR_DOWNLOAD_COURSE);
			CourseManager.getInstance().getNotifier().reset();
		}
	}
}
