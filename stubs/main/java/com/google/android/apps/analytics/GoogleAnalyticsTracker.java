// Stand-in for the legacy analytics tracker (outside code, not shipped here): only the members the
// app calls. It sends nothing.
package com.google.android.apps.analytics;

public class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		return instance;
	}

	/**
	 * The library's tracker stores this page view for dispatch.
	 */
	public void trackPageView(String page) {
	}
}
