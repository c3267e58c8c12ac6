/*
 * Wraps java.util.Base64 so that malformed input surfaces as the app's checked ServiceException,
 * carrying the decoder's message, in place of IllegalArgumentException.
 */
package net.aldaro.mini_golfoid.errors;

import java.util.Base64;

/**
 * Standard Base64 alphabet with padding and no line breaks.
 */
public class Base64Codec {

	public static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String data) throws ServiceException {
		try {
			return Base64.getDecoder().decode(data);
		} catch (IllegalArgumentException e) {
			throw new ServiceException(e.getMessage());
		}
	}
}
