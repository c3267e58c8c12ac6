/*
 * Runnable that shows the chooser's new-version dialog through the listener's activity and
 * swallows any exception that the call raises.
 */
package net.aldaro.mini_golfoid.activities;

class ShowUpdateDialogTask implements Runnable {
	private final ClassicCourseListCallback listener;

	ShowUpdateDialogTask(ClassicCourseListCallback listener) {
		this.listener = listener;
	}

	public void run() {
		try {
			listener.activity.showDialog(CourseChooserActivity.DIALOG_NEW_VERSION_AVAILABLE);
		} catch (Exception ignore) {
		}
	}
}
