/*
 * Immutable purchase record built only inside the billing package; BillingHelper always creates
 * the Purchase subclass, and Inventory.getPurchase relies on this for its cast.
 */
package net.aldaro.mini_golfoid.billing;

/**
 * A store purchase: its product id, the signed purchase data (JSON) and the signature.
 */
public class CourseRef {
	final String sku;
	final String purchaseData;
	final String signature;

	CourseRef(String sku, String purchaseData, String signature) {
		this.sku = sku;
		this.purchaseData = purchaseData;
		this.signature = signature;
	}

	public String getSku() {
		return sku;
	}

	public String getPurchaseData() {
		return purchaseData;
	}

	public String getSignature() {
		return signature;
	}
}
