/*
 * Callback interface; processPurchase posts it to the main thread once for each purchase.
 */
package net.aldaro.mini_golfoid.billing;

/**
 * Told when a purchase has been verified by the server and consumed, or has failed.
 */
public interface BillingListener {
	void onPurchaseCompleted(CourseRef purchase, AsyncResult result);
}
