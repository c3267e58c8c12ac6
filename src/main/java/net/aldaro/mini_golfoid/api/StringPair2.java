package net.aldaro.mini_golfoid.api;

public class StringPair2 {
	String key;
	String value;
	public StringPair2(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
