// Stand-in for the analytics library's tracker (outside code, not shipped here): only the members
// the app calls. Every call does nothing.
package com.google.android.gms.a;

import java.util.Map;

public class k {
	public void a(String screenName) {
	}

	public void a(Map<String, String> hit) {
	}
}
