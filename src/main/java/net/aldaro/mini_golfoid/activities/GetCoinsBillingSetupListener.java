/*
 * Runs when billing setup completes: on success it sets billingReady and starts an inventory query
 * with the activity's purchase listener.
 */
package net.aldaro.mini_golfoid.activities;

import net.aldaro.mini_golfoid.billing.AsyncResult;
import net.aldaro.mini_golfoid.billing.AsyncResultListener;

class GetCoinsBillingSetupListener implements AsyncResultListener {
    final GetCoinsActivity activity;
    GetCoinsBillingSetupListener(GetCoinsActivity gca) {
        activity = gca;
    }

    @Override
    public void onSetupFinished(AsyncResult result) {
        // On failure nothing is changed and no query is started.
        if (result.isSuccess()) {
            activity.billingReady=true;
            activity.billingHelper.queryInventoryAsync(activity.purchaseListener);                    
        }
        
    }
}
