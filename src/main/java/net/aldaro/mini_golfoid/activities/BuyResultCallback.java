package net.aldaro.mini_golfoid.activities;

import net.aldaro.mini_golfoid.api.Callback;
import net.aldaro.mini_golfoid.ui.Dialogs;

class BuyResultCallback implements Callback {
	final BuyCourseClickListener buyListener;
	
	BuyResultCallback(BuyCourseClickListener buyListener) {
		this.buyListener = buyListener;
	}
	
	public void onBuyResult(Boolean success) {
		// Auto-unboxing, so a null result throws NullPointerException here. On success the
		// community tab is refreshed.
		if(success) {
			Dialogs.showOperationDoneToast(buyListener.activity);
			buyListener.activity.refreshCommunityTab();
		} else {
			Dialogs.showNetworkErrorToast(buyListener.activity);
		}
	}
	
	@Override
	public void onResult(Object result) {
		onBuyResult((Boolean) result);
	}
}
