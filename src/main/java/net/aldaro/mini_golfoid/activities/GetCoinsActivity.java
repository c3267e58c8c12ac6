/*
 * Lists coin packs for purchase and drives the in-app billing flow. The three listener fields are
 * created along with the activity. onCreate fills the pack list from a string array resource, then
 * starts BillingHelper setup with its own setup listener. Billing results come back through
 * onActivityResult, which offers them to the helper first, and onDestroy disposes of the helper.
 */
package net.aldaro.mini_golfoid.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ListView;

import java.lang.reflect.Method;

import net.aldaro.mini_golfoid.MiniGolfoidApplication;
import net.aldaro.mini_golfoid.billing.BillingCallback;
import net.aldaro.mini_golfoid.billing.BillingHelper;
import net.aldaro.mini_golfoid.billing.BillingListener;
import net.aldaro.mini_golfoid.billing.InventoryListener;
import net.aldaro.mini_golfoid.ui.Dialogs;
import net.aldaro.mini_golfoid_free.R;

public class GetCoinsActivity extends Activity {

	/**
	 * Created in onCreate, then disposed and set to null in onDestroy.
	 */
	BillingHelper billingHelper;
	boolean billingReady;

	BillingCallback consumeListener = new GetCoinsPurchaseFinishedListener(this);
	BillingListener billingListener = new GetCoinsPurchaseListener(this);
	InventoryListener purchaseListener = new GetCoinsInventoryListener(this);
	
	/**
	 * Labels for the coin packs, loaded before the list adapter is set.
	 */
	String[] packLabels;
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper sees each result first; only results it does not handle reach the default
        // implementation.
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MiniGolfoidApplication.trackActivity(this);

        packLabels = getResources().getStringArray(R.array.get_coins_activity_coin_pack_label);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // hide the ActionBar where the platform provides one
        try {
			Method getActionBar = this.getClass().getMethod("getActionBar");
			Object bar = getActionBar.invoke(this);
			Class  class_ActionBar = bar.getClass();
			Method hide = class_ActionBar.getMethod("hide");
			hide.invoke(bar);
		} catch (Exception e) { }

        
        setContentView(R.layout.get_coins_activity);
        
        ListView lv = (ListView)findViewById(R.id.get_coins_activity_pack_list);
        lv.setAdapter(new GetCoinsPackAdapter(this));
        lv.setOnItemClickListener(new GetCoinsItemClickListener(this));
        
		// Setup starts only after the pack list and its click listener exist, with debug logging
		// turned on.
		billingHelper = new BillingHelper(this, null);
		billingHelper.enableDebugLogging(true);
		billingHelper.startSetup(new GetCoinsBillingSetupListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The shared Dialogs factory is tried first; ids it does not know fall back to Activity's
		// default.
		Dialog dialog = Dialogs.createDialog(this, id);
		if (dialog == null) {
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The null check covers a destroy that comes before onCreate created the helper.
		if (billingHelper != null) billingHelper.dispose();
		billingHelper = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
