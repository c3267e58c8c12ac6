/*
 * Billing callback for the course chooser. A failed purchase shows dialog 3002, while a finished
 * one is checked with the server on a background thread before the course download starts back on
 * the UI thread.
 */
package net.aldaro.mini_golfoid.activities;

import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.api.IntBoolPair;
import net.aldaro.mini_golfoid.api.NamePair;
import net.aldaro.mini_golfoid.billing.AsyncResult;
import net.aldaro.mini_golfoid.billing.BillingCallback;
import net.aldaro.mini_golfoid.billing.CourseRef;

class CourseCheckCallback implements BillingCallback
{
	private final CourseChooserActivity activity;

	CourseCheckCallback(CourseChooserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPurchaseFinished(AsyncResult result, CourseRef course_ref) {
		if (result.isFailure()) {
			activity.showDialog(3002);
		} else {
			// Pairs the purchase data with its signature as the argument for verifyPurchase.
			final NamePair course = new NamePair(course_ref.getPurchaseData(), course_ref.getSignature());
			// The server is asked off the UI thread, and its answer is handled back on it.
			new Thread() { public void run() {
			final IntBoolPair purchase_status = CourseManager.getInstance().verifyPurchase(course);
			activity.uiHandler.post(new Runnable() { public void run() {
			// A null status counts as a failed check, the same as verified being false, and shows
			// the same dialog 3002.
			if (purchase_status==null || purchase_status.verified==false) {
				activity.showDialog(3002);
			} else {
				activity.downloadCourse(false);
			}
			}});
			}}.start();
		}
	}
}
