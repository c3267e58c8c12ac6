// Stand-in for the analytics library's screen-view hit builder (outside code, not shipped here):
// only the members the app calls.
package com.google.android.gms.a;

import java.util.HashMap;
import java.util.Map;

public class f {
	public Map<String, String> a() {
		return new HashMap<String, String>();
	}
}
