/*
 * Click handler on PromoActivity that opens the store page for a fixed package name through
 * openMarketPage.
 */
package net.aldaro.mini_golfoid.activities;

import android.view.View;

class PromoMCompassClickListener implements View.OnClickListener {
	final PromoActivity activity;

	PromoMCompassClickListener(PromoActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.openMarketPage("net.aldaro.mcompass");
	}
}
