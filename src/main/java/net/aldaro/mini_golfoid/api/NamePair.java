package net.aldaro.mini_golfoid.api;

/**
 * Mutable holder of a purchase's signed data and its signature.
 */
public class NamePair {
	public String signedData;
	public String signature;

	public NamePair(String signedData, String signature) {
		super();
		this.signedData = signedData;
		this.signature = signature;
	}
}
