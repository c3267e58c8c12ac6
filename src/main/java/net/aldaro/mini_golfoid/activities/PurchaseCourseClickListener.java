/*
 * Button handler that starts the store purchase of the course selected in the chooser; the
 * activity's billingCallback receives the outcome.
 */
package net.aldaro.mini_golfoid.activities;

import android.view.View;

class PurchaseCourseClickListener implements View.OnClickListener
{
	private final CourseChooserActivity activity;

	PurchaseCourseClickListener(CourseChooserActivity activity) {
		this.activity = activity;
	}

	/**
	 * selectedCourse must be set before a click, or reading its id throws NullPointerException.
	 */
	public void onClick(View view) {
		// The product id is the selected course id with a v3_ prefix.
		activity.billing.launchPurchaseFlow(activity, "v3_" + activity.selectedCourse.id, 10001, activity.billingCallback);
		// Dialog 4 closes after the purchase is started.
		activity.dismissDialog(CourseChooserActivity.DIALOG_NOT_ENOUGH_COINS);
	}
}
