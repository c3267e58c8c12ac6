// Stand-in for the ads library's request builder under its short name (outside code, not shipped
// here): only the members the app calls.
package com.google.android.gms.ads;

public class d_2 {
	public AdRequest a() {
		return new AdRequest();
	}
}
