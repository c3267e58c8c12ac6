// Stand-in for the ads library's request (outside code, not shipped here): only the members the
// app calls.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
