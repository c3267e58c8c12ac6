/*
 * Merges a page of classic courses into the course chooser, then acts on a pending challenge or
 * tournament and on the page's minimum client version. onResult casts the untyped result to
 * PageResult and passes it to onCoursesLoaded. That method reads and writes the activity's
 * classicsAdapter, classicCourses and selectedCourse and the shared PlayerState directly. Only the
 * update dialog goes through the activity's uiHandler; everything else runs on the calling thread.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import java.util.List;

import net.aldaro.mini_golfoid.api.Callback;
import net.aldaro.mini_golfoid.api.ChallengeType;
import net.aldaro.mini_golfoid.api.CourseCategory;
import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.api.PageResult;
import net.aldaro.mini_golfoid.api.PlayerState;
import net.aldaro.mini_golfoid.course.Infos;

class ClassicCourseListCallback implements Callback
{
	final CourseChooserActivity activity;

	ClassicCourseListCallback(CourseChooserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		// A result of any other type throws ClassCastException here; null passes the cast and
		// reaches the null check below.
		onCoursesLoaded(((PageResult) result));
	}

	/**
	 * A null page skips all processing but the progress indicator is still hidden at the end.
	 */
	public void onCoursesLoaded(PageResult courses) {
		if (courses != null) {
			// Only courses the activity does not already hold are added, each marked
			// NOT_INSTALLED.
			for (Infos courseInfos : (List<Infos>) courses.entries) {
				// The id check keeps a course the activity already knows from being listed twice.
				if (!activity.containsCourse(courseInfos.id)) {
					// The Infos object from the page is changed in place before it goes into the
					// adapter.
					courseInfos.difficulty = Infos.Difficulty.NOT_INSTALLED;
					activity.classicsAdapter.add(courseInfos);
				}
			}

			final PlayerState playerState = CourseManager.getInstance().getNotifier();
			// A pending challenge or tournament on a classic course selects that course: dialog 5
			// if the coins cover its price, else dialog 4 and the pending state is reset.
			if ((playerState.getState() == ChallengeType.CHALLENGE_ACCEPT) || (playerState.getState() == ChallengeType.TOURNAMENT)) {
				final String courseId = playerState.getCourseId();
				final CourseManager courseManager = CourseManager.getInstance();
				if (courseManager.courseCategory(courseId) == CourseCategory.CLASSIC) {
					boolean found = false;
					// The loop has no break, so if the id appears twice each match shows a dialog
					// again and the last match stays selected.
					for (final Infos classicCourse : (List<Infos>) activity.classicCourses) {
						if (classicCourse.id.equals(courseId)) {
							found = true;
							activity.selectedCourse = classicCourse;
							// Equal is enough: 120 coins with a price of 100 or 120 confirm, while
							// a price of 150 takes the not-enough-coins branch.
							if (courseManager.getCoins() >= classicCourse.price) {
								// An exception from showDialog is swallowed, so the rest of the
								// page is still processed.
								try {
									activity.showDialog(CourseChooserActivity.DIALOG_CONFIRM_COURSE_DOWNLOAD);
								} catch (Exception ignore) {
								}
							} else {
								try {
									activity.showDialog(CourseChooserActivity.DIALOG_NOT_ENOUGH_COINS);
								} catch (Exception ignore) {
								}
								playerState.reset();
							}
						}
					}
					// A course id not in the classic list clears the pending state and closes the
					// activity.
					if (!found) {
						playerState.reset();
						activity.finish();
					}
				}
			}

			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
			// The preference defaults to true, so the check runs until the user turns it off.
			boolean checkUpdates = preferences.getBoolean("courses_check_updates", true);
			if (checkUpdates) {
				try {
					// The lookup is of the app's own package; NameNotFoundException is caught and
					// only skips the check.
					PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
					final int currentVersion = packageInfo.versionCode;
					// The page index is compared with the installed versionCode; a larger value
					// posts the update dialog to the UI handler.
					if (courses.minClientVersion > currentVersion) {
						// Posting through uiHandler queues the dialog on the handler's thread
						// instead of showing it inline.
						activity.uiHandler.post(new ShowUpdateDialogTask(this));
					}
				} catch (PackageManager.NameNotFoundException ignored) {
				}
			}
		}

		activity.setProgressBarIndeterminateVisibility(false);
	}

}
