/*
 * Reports the refund request's Boolean outcome on the listener's activity: true gives a done toast
 * and refreshes the community tab, false gives a network error toast.
 */
package net.aldaro.mini_golfoid.activities;

import net.aldaro.mini_golfoid.api.Callback;
import net.aldaro.mini_golfoid.ui.Dialogs;

class BuyResultCallback implements Callback {
	final BuyCourseClickListener refundListener;
	
	BuyResultCallback(BuyCourseClickListener refundListener) {
		this.refundListener = refundListener;
	}
	
	public void onRefundResult(Boolean success) {
		// Unboxes success, so a null result throws NullPointerException.
		if(success) {
			Dialogs.showOperationDoneToast(refundListener.activity);
			refundListener.activity.refreshCommunityTab();
		} else {
			Dialogs.showNetworkErrorToast(refundListener.activity);
		}
	}
	
	@Override
	public void onResult(Object result) {
		onRefundResult((Boolean) result);
	}
}
