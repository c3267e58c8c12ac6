// Stand-in for the ads library's full-screen ad (outside code, not shipped here): only the members
// the app calls; nothing is ever shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * The library's version fetches an ad.
	 */
	public void loadAd(AdRequest request) {
	}

	public void show() {
	}
}
