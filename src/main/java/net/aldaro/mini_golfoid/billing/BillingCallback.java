/*
 * Callback interface; BillingHelper.launchPurchaseFlow calls it once for each purchase attempt, on
 * the main thread.
 */
package net.aldaro.mini_golfoid.billing;

/**
 * Told when a purchase flow has finished; the purchase is null on failure.
 */
public interface BillingCallback {
	void onPurchaseFinished(AsyncResult result, CourseRef purchase);
}
