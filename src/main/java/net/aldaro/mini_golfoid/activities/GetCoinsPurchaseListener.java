/*
 * Reports the outcome of processing a purchase. On success with a coin-pack SKU it toasts a
 * thank-you message containing the current coin count. On failure it shows dialog 3002.
 */
package net.aldaro.mini_golfoid.activities;

import android.widget.Toast;

import net.aldaro.mini_golfoid.billing.AsyncResult;
import net.aldaro.mini_golfoid.billing.BillingListener;
import net.aldaro.mini_golfoid.billing.CourseRef;
import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid_free.R;

class GetCoinsPurchaseListener implements BillingListener {
    final GetCoinsActivity activity;
    GetCoinsPurchaseListener(GetCoinsActivity gca) {
        activity = gca;
    }
    
    @Override
    public void onPurchaseCompleted(CourseRef purchase, AsyncResult result) {
        if (result.isSuccess()) {
            // A successful purchase of any other SKU produces no message.
            if (purchase.getSku().startsWith("v3_coin_pack_")) {
                // The count is read from CourseManager at this moment, so it reflects whatever
                // balance it holds once processing has reported back.
                String m = String.format(activity.getString(R.string.get_coins_activity_thank_you_message), CourseManager.getInstance().getCoins());
                Toast.makeText(activity, m, Toast.LENGTH_LONG).show();
            }
        } else {
            activity.showDialog(3002);
        }
    }    
}
