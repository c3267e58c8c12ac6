/*
 * Background billing service that handles start intents by their action string: confirming
 * notifications, fetching purchase information, processing signed purchase-state changes, and
 * clearing tracked request ids on response codes. The market binder, the queue of waiting requests
 * and the id map are static, so every instance shares them. onServiceConnected drains the queue in
 * order. It stops the service for the highest start id it ran, or binds again when a request
 * cannot run yet.
 */
package net.aldaro.mini_golfoid.billing.android;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IMarketBillingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class BillingService extends Service implements ServiceConnection {

	/**
	 * Set when the connection comes up and cleared when it drops.
	 */
	static IMarketBillingService service;
	/**
	 * FIFO queue of BillingRequest objects; the head is removed only after it has run.
	 */
	static LinkedList pendingRequests = new LinkedList();
	/**
	 * Keyed by the boxed long request id; a RESPONSE_CODE intent removes its entry.
	 */
	static HashMap requestsById = new HashMap();

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service is reached only through start
		// intents.
		return null;
	}

	// Runs the queued requests; rebinds as soon as one of them cannot run.
	@Override
	public void onServiceConnected(ComponentName name, IBinder componentBinder) {
		service = IMarketBillingService.Stub.asInterface(componentBinder);

		// Holds the highest start id among the requests that ran. Example: requests started with
		// ids 3 and 5 both run, giving stopSelf(5). stopSelf(int) stops the service only if 5 is
		// its latest start.
		int startIdToRemove = -1;
		while (true) {
			BillingRequest request = (BillingRequest) pendingRequests.peek();
			if (request == null) {
				break;
			}
			if (request.runIfConnected()) {
				pendingRequests.remove();
				if (startIdToRemove < request.getStartId()) {
					startIdToRemove =  request.getStartId();
				}
			} else {
				// The failed request stays at the head because remove() is skipped, and the method
				// returns before calling stopSelf.
				bindToMarketBillingService();
				return;
			}
		}
		// -1 means no request ran, so the service keeps running.
		if (startIdToRemove >= 0) {
			stopSelf(startIdToRemove);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		service = null;
	}

	/**
	 * Returns true only when bindService accepts the binding. A false result and a
	 * SecurityException are both logged and both return false.
	 */
	final boolean bindToMarketBillingService() {
		try {
			boolean success = bindService(new Intent(
					"com.android.vending.billing.MarketBillingService.BIND"),
					this, BIND_AUTO_CREATE);
			if (success) {
				return true;
			} else {
				Log.e("BillingService", "Could not bind to service.");
			}
		} catch (SecurityException e) {
			Log.e("BillingService", "Security exception: " + e);
		}
		return false;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		String action = intent.getAction();
		if ("net.aldaro.mini_golfoid.billing.android.CONFIRM_NOTIFICATION".equals(action)) {
			confirmNotifications(startId, intent.getStringArrayExtra("notification_id"));
		} else if ("net.aldaro.mini_golfoid.billing.android.GET_PURCHASE_INFORMATION".equals(action)) {
			String notifyId = intent.getStringExtra("notification_id");
			// A single notification id is wrapped in an array so it matches the request
			// constructor.
			String[] notifyIds = new String[] { notifyId };
			GetPurchaseInfoRequest request = new GetPurchaseInfoRequest(this, startId, notifyIds);
			request.runRequest();
		} else if ("com.android.vending.billing.PURCHASE_STATE_CHANGED".equals(action)) {
			String signedData = intent.getStringExtra("inapp_signed_data");
			String signature = intent.getStringExtra("inapp_signature");
			ArrayList purchases = SignedDataParser.parse(signedData, signature);
			// Unparseable or rejected data ends handling without sending or confirming anything.
			if (purchases == null) {
				return;
			}
			ArrayList<String> notifyList = new ArrayList<String>();

			Log.i("XXX", "purchases.size(): "+purchases.size());
			
			// Each purchase gets its own thread for its confirmation task. Records without a
			// notification id are still sent but are not confirmed.
			for(PurchaseRecord p : (ArrayList<PurchaseRecord>) purchases) {
				if (p.notificationId != null) {
					notifyList.add(p.notificationId);
				}
				
				PurchaseItem purchaseItem = p.item;
				String orderId = p.orderId;
				long purchaseTime=p.purchaseTime;
				String developerPayload = p.developerPayload;
				
				SendConfirmationTask sc = new SendConfirmationTask(purchaseItem, orderId, purchaseTime, developerPayload);
				new Thread(sc).start();
			}
			// Notifications are confirmed in one request, and only when at least one id was
			// collected.
			if (!notifyList.isEmpty()) {
				String[] notifyIds = notifyList.toArray(new String[notifyList.size()]);
				confirmNotifications(startId, notifyIds);
			}
		} else if ("com.android.vending.billing.RESPONSE_CODE".equals(action)) {
			// An absent id defaults to -1, and an absent code defaults to the ordinal of
			// RESULT_ERROR.
			long requestId = intent.getLongExtra("request_id", -1);
			int responseCodeIndex = intent.getIntExtra("response_code",
					ResponseCode.RESULT_ERROR.ordinal());
			ResponseCode.fromOrdinal(responseCodeIndex);
			requestsById.get(requestId);
			// Removing an id that is not in the map leaves the map unchanged.
			requestsById.remove(requestId);
		}	
	}

	/**
	 * The start id goes with the request, and the result is whatever runRequest reports.
	 */
	private boolean confirmNotifications(int startId, String[] notifyIds) {
		ConfirmNotificationsRequest request = new ConfirmNotificationsRequest(
				this, startId, notifyIds);
		return request.runRequest();
	}

	/**
	 * Unlike the intent-driven requests, a purchase request is created without a start id.
	 */
	public final boolean requestPurchase(String productId) {
		PurchaseRequest request = new PurchaseRequest(
				this, productId);
		return request.runRequest();
	}
}
