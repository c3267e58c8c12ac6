package net.aldaro.mini_golfoid.api;

public class StringPair2 {
	String k;
	String v;
	public StringPair2(String k, String v) {
		this.k = k;
		this.v = v;
	}
}
