/*
 * Reacts to billing setup finishing on CourseChooserActivity. Only a successful setup marks a
 * purchase as pending and starts an asynchronous inventory query reported to the activity's
 * billingListener; a failed setup does nothing.
 */
package net.aldaro.mini_golfoid.activities;

import net.aldaro.mini_golfoid.billing.AsyncResult;
import net.aldaro.mini_golfoid.billing.AsyncResultListener;

class CourseChooserResultListener implements
		AsyncResultListener {
	final CourseChooserActivity activity;

	CourseChooserResultListener(CourseChooserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSetupFinished(AsyncResult result) {
		if(result.isSuccess()){
			activity.pendingPurchase=true;
			activity.billing.queryInventoryAsync(activity.billingListener);
		}
	}
}
