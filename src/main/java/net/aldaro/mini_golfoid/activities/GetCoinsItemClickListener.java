/*
 * Starts the purchase flow for the tapped coin pack, building the SKU from the list position.
 */
package net.aldaro.mini_golfoid.activities;

import android.view.View;
import android.widget.AdapterView;

class GetCoinsItemClickListener implements AdapterView.OnItemClickListener {
    final GetCoinsActivity activity;
    GetCoinsItemClickListener(GetCoinsActivity gca) {
        activity = gca;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // the flag stays set while the inventory query started after setup is running
        if (activity.billingReady) {
            return;
        }
        // Position 2 gives v3_coin_pack_2, so the list order must match the pack numbering; 10001
        // is the request code passed to the purchase flow.
        String sku="v3_coin_pack_"+position;
        activity.billingHelper.launchPurchaseFlow(activity, sku, 10001, activity.consumeListener);        
        
    }
}
