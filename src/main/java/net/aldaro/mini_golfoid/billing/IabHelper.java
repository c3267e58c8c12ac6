/*
 * Adapts BillingHelper to listener interfaces with Iab-style method names: each nested interface
 * implements the base callback as a default method that casts its arguments and forwards them. The
 * casts hold because BillingHelper only builds IabResult and Purchase; any other AsyncResult or
 * CourseRef reaching them would throw ClassCastException.
 */
package net.aldaro.mini_golfoid.billing;

import android.content.Context;

import java.util.List;

/**
 * BillingHelper under the listener names AppUnlockerActivity uses.
 */
public class IabHelper extends BillingHelper {

	public interface OnIabSetupFinishedListener extends AsyncResultListener {
		void onIabSetupFinished(IabResult result);

		/**
		 * An implementer writes only onIabSetupFinished, and this default satisfies
		 * AsyncResultListener.
		 */
		default void onSetupFinished(AsyncResult result) {
			onIabSetupFinished((IabResult) result);
		}
	}

	public interface QueryInventoryFinishedListener extends InventoryListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);

		default void onInventoryLoaded(AsyncResult result, Inventory inventory) {
			onQueryInventoryFinished((IabResult) result, inventory);
		}
	}

	public interface OnIabPurchaseFinishedListener extends BillingCallback {
		void onIabPurchaseFinished(IabResult result, Purchase info);

		default void onPurchaseFinished(AsyncResult result, CourseRef purchase) {
			onIabPurchaseFinished((IabResult) result, (Purchase) purchase);
		}
	}

	public IabHelper(Context context, String key) {
		super(context, key);
	}

	/**
	 * The inventory holds every owned purchase, so the product list is not needed.
	 */
	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
		queryInventoryAsync(listener);
	}
}
