// Stand-in for the analytics library's tracker (outside code, not shipped here): only the members
// the app calls. Every call does nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
	public void setScreenName(String screenName) {
	}

	public void send(Map<String, String> hit) {
	}
}
