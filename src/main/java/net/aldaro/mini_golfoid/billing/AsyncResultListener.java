/*
 * Callback interface; BillingHelper.startSetup calls it once, posted to the main thread.
 */
package net.aldaro.mini_golfoid.billing;

/**
 * Told when the billing setup has finished.
 */
public interface AsyncResultListener {
	void onSetupFinished(AsyncResult result);
}
