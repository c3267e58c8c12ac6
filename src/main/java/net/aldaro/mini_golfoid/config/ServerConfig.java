/*
 * Holds static settings fixed when the class loads: a debug flag, three server URLs built by
 * string concatenation, a set of reserved words, and two credential strings adjusted in a static
 * block.
 */
package net.aldaro.mini_golfoid.config;

import java.util.HashSet;

public final class ServerConfig {
	public static final boolean debug = true;
	
	public static final String deviceUrl = "http://" + "golf-server.example:8888" + "/mini_golfoid/device";
	public static final String previewUrl = "http://" + "golf-server.example:8888" + "/course_preview";
	public static final String helpUrl = "http://" + "golf-server.example:8888" + "/course_designer/help/index.html";

	/**
	 * A raw HashSet that is filled once by the static block below with lowercase words.
	 */
	public static final HashSet reservedWords;
	static {
		reservedWords = new HashSet<String>();
		reservedWords.add("game");
		reservedWords.add("app");
		reservedWords.add("free");
		reservedWords.add("android");
		reservedWords.add("samsung");
		reservedWords.add("htc");
	}

	public static String token = "TOKEN-PLACEHOLDER";
	public static String secret = "SECRET_PLACEHOLDER";
	static {
		token=token.replace('{', 'g');
		token=token.replace('&', 'n');
		token=token.replace('_', 't');
		
		secret = secret.replace('-', 'V');
		secret = secret.replace('(', 'I');
		secret = secret.replace(']', 'T');
	}
}
