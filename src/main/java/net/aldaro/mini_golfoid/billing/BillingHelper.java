/*
 * Billing front end over the Store class. Setup, inventory and purchase ask the store
 * synchronously on the caller's thread, then post the answer to the main looper. Only
 * processPurchase leaves the caller's thread, because it waits on the server. Answers are always
 * IabResult objects and purchases are always Purchase objects, which lets the IabHelper adapters
 * downcast them. No order between the calls is enforced here.
 */
package net.aldaro.mini_golfoid.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.api.IntBoolPair;
import net.aldaro.mini_golfoid.api.NamePair;

import stub.store.Store;

/**
 * Talks to the device's store: setup, owned purchases, purchase flow, and the server check and
 * consume of a purchase. Every listener is called on the UI thread.
 */
public class BillingHelper {
	/**
	 * The handler is bound to the main looper, so posted runnables run on the UI thread whichever
	 * thread created the helper.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * The key is not used: purchases are verified by the server, not on the device.
	 */
	public BillingHelper(Context context, String key) {
	}

	public void enableDebugLogging(boolean enable) {
	}

	public void startSetup(final AsyncResultListener listener) {
		// The store is asked before posting, so its answer is fixed when the listener runs; false
		// gives a nonzero response and isFailure.
		final boolean ok = Store.setup();
		handler.post(new Runnable() {
			public void run() {
				listener.onSetupFinished(new IabResult(ok ? 0 : 3));
			}
		});
	}

	public void queryInventoryAsync(final InventoryListener listener) {
		final Inventory inventory = new Inventory();
		// Each store entry is read as sku, purchase data and signature, in that order.
		for (String[] p : Store.purchases()) {
			inventory.purchases.add(new Purchase(p[0], p[1], p[2]));
		}
		// Response 0 is always used here, so the listener sees success even when the inventory is
		// empty.
		handler.post(new Runnable() {
			public void run() {
				listener.onInventoryLoaded(new IabResult(0), inventory);
			}
		});
	}

	/**
	 * The store answers at once; an unpaid purchase fails with response 1 and no purchase.
	 */
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, final BillingCallback listener) {
		String[] p = Store.buy(sku);
		// Store.buy returns the purchase data and signature, or null when no purchase is made.
		final Purchase purchase = p == null ? null : new Purchase(sku, p[0], p[1]);
		handler.post(new Runnable() {
			public void run() {
				listener.onPurchaseFinished(new IabResult(purchase != null ? 0 : 1), purchase);
			}
		});
	}

	/**
	 * Off the UI thread: the server verifies the purchase and credits it, then it is consumed.
	 * A purchase the server does not verify stays owned.
	 */
	public void processPurchase(final CourseRef purchase, final BillingListener listener) {
		// A plain thread runs the blocking server call; no reference to the thread is kept.
		new Thread() {
			public void run() {
				IntBoolPair r = CourseManager.getInstance().verifyPurchase(new NamePair(purchase.getPurchaseData(), purchase.getSignature()));
				// The order of the && matters: consume runs only after the server has verified the
				// purchase, and a null reply counts as not verified.
				final boolean ok = r != null && r.verified && Store.consume(purchase.getSku());
				handler.post(new Runnable() {
					public void run() {
						listener.onPurchaseCompleted(purchase, new IabResult(ok ? 0 : 6));
					}
				});
			}
		}.start();
	}

	/**
	 * The store answers the purchase flow directly, so no activity result is the helper's.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}
}
