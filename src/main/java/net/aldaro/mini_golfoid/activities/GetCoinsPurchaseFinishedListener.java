/*
 * Handles the end of a purchase flow: a failure shows dialog 3002, and a successful coin-pack
 * purchase is passed to processPurchase with the activity's billing listener.
 */
package net.aldaro.mini_golfoid.activities;

import net.aldaro.mini_golfoid.billing.AsyncResult;
import net.aldaro.mini_golfoid.billing.BillingCallback;
import net.aldaro.mini_golfoid.billing.CourseRef;

class GetCoinsPurchaseFinishedListener implements BillingCallback {
    final GetCoinsActivity activity;
    GetCoinsPurchaseFinishedListener(GetCoinsActivity gca) {
        activity = gca;
    }

    @Override
    public void onPurchaseFinished(AsyncResult result, CourseRef purchase) {
        if (result.isFailure()) {
            activity.showDialog(3002);
        } else if (purchase.getSku().startsWith("v3_coin_pack_")) {
            activity.billingHelper.processPurchase(purchase, activity.billingListener);
        }        
    }
}
