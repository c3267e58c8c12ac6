// Stand-in for the analytics library's screen-view hit builder (outside code, not shipped here):
// only the members the app calls.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
	public static class ScreenViewBuilder {
		/**
		 * The library's map carries the hit type.
		 */
		public Map<String, String> build() {
			return new HashMap<String, String>();
		}
	}
}
