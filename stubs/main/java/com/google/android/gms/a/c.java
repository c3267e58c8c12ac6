// Stand-in for the analytics library's tracker factory (outside code, not shipped here): only the
// members the app calls. It sends nothing.
package com.google.android.gms.a;

import android.content.Context;

public class c {
	private static final c instance = new c();

	public static c a(Context context) {
		return instance;
	}

	public k a(int configResId) {
		return new k();
	}
}
