/*
 * Filled by BillingHelper.queryInventoryAsync; getCourseRefs returns the live list, not a copy.
 */
package net.aldaro.mini_golfoid.billing;

import java.util.ArrayList;
import java.util.List;

/**
 * The purchases the store reports as owned and not yet consumed.
 */
public class Inventory {
	final List<CourseRef> purchases = new ArrayList<CourseRef>();

	public List<CourseRef> getCourseRefs() {
		return purchases;
	}

	public boolean hasPurchase(String sku) {
		return getPurchase(sku) != null;
	}

	public Purchase getPurchase(String sku) {
		for (CourseRef p : purchases) {
			// The first match wins, and a null sku matches nothing.
			if (p.sku.equals(sku)) return (Purchase) p;
		}
		return null;
	}
}
