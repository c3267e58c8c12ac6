/*
 * Adds only getDeveloperPayload to CourseRef; the constructor is package-private, so no code
 * outside billing can create one.
 */
package net.aldaro.mini_golfoid.billing;

/**
 * The purchase type the IabHelper listeners see; BillingHelper only makes these.
 */
public class Purchase extends CourseRef {

	Purchase(String sku, String purchaseData, String signature) {
		super(sku, purchaseData, signature);
	}

	/**
	 * No developer payload is sent with a purchase, so this is empty.
	 */
	public String getDeveloperPayload() {
		return "";
	}
}
