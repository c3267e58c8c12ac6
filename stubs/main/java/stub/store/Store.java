/*
 * A stand-in for the device's store (its in-app billing service): setup, the owned purchases, the
 * purchase flow and consume. It is not the real store. It answers unpaid: a purchase flow fails
 * unless a test has called pay(sku) for that product first.
 */
package stub.store;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {
	private static final Map<String, String> owned = new LinkedHashMap<String, String>(); // product id -> purchase data
	private static final List<String> paid = new ArrayList<String>();
	private static int orders;

	/** For tests only: the next purchase flow of this product is paid. */
	public static synchronized void pay(String sku) {
		paid.add(sku);
	}

	/** For tests only: forgets every purchase. */
	public static synchronized void reset() {
		owned.clear();
		paid.clear();
	}

	/**
	 * Always true, while a real billing setup can fail when the service is unavailable.
	 */
	public static synchronized boolean setup() {
		return true;
	}

	/** The owned, not consumed purchases: {product id, purchase data, signature} each. */
	public static synchronized List<String[]> purchases() {
		List<String[]> l = new ArrayList<String[]>();
		for (Map.Entry<String, String> e : owned.entrySet()) {
			// A fixed signature, whereas a real billing service signs each purchase's data.
			l.add(new String[] {e.getKey(), e.getValue(), "stub-signature"});
		}
		return l;
	}

	/** {purchase data, signature} when paid, else null. */
	public static synchronized String[] buy(String sku) {
		if (!paid.remove(sku)) {
			return null;
		}
		orders++;
		String data = "{\"orderId\":\"stub." + orders + "\",\"productId\":\"" + sku + "\",\"purchaseToken\":\"stub-token-" + orders + "\"}";
		owned.put(sku, data);
		return new String[] {data, "stub-signature"};
	}

	public static synchronized boolean consume(String sku) {
		return owned.remove(sku) != null;
	}
}
