// Stand-in for the analytics library's tracker factory (outside code, not shipped here): only the
// members the app calls. It sends nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
	private static final GoogleAnalytics instance = new GoogleAnalytics();

	public static GoogleAnalytics getInstance(Context context) {
		return instance;
	}

	/**
	 * Ignores the config resource the library reads.
	 */
	public Tracker newTracker(int configResId) {
		return new Tracker();
	}
}
