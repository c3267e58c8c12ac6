/*
 * Handles the inventory query that follows billing setup: it clears billingReady, then hands the
 * first owned coin pack it finds to processPurchase.
 */
package net.aldaro.mini_golfoid.activities;

import net.aldaro.mini_golfoid.billing.AsyncResult;
import net.aldaro.mini_golfoid.billing.InventoryListener;
import net.aldaro.mini_golfoid.billing.Inventory;

class GetCoinsInventoryListener implements InventoryListener {
    final GetCoinsActivity activity;
    GetCoinsInventoryListener(GetCoinsActivity gca) {
        activity = gca;
    }

    @Override
    public void onInventoryLoaded(AsyncResult result, Inventory inv) {
        // Cleared before the failure check, so item clicks are unblocked even when the query
        // fails.
        activity.billingReady=false;
        if (result.isFailure()) {
            return;
        }
        // Packs v3_coin_pack_0 to v3_coin_pack_4 are checked in order, and at most one is
        // processed per query.
        for (int i=0;i<5;i++) {
            String sku="v3_coin_pack_"+i;
            if (inv.hasPurchase(sku)) {
                activity.billingHelper.processPurchase(inv.getPurchase(sku), activity.billingListener);
                return;
            }
        }
        
    }
}
