/*
 * Lets the user unlock one in-app product given by the "sku" extra: it connects to in-app billing,
 * checks whether that SKU is already owned, and offers to buy it only if not. Control runs from
 * onCreate through startSetup, then an asynchronous inventory query, then optionally the purchase
 * flow. The purchase flow's result comes back through onActivityResult into the helper and then
 * the purchase listener. Every outcome records the unlock state and swaps the waiting view for a
 * message view. The helper field is shared by all callbacks and nulled in onDestroy, so each
 * callback returns early once it is null.
 */
package net.aldaro.mini_golfoid.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;

import net.aldaro.mini_golfoid.MiniGolfoidApplication;
import net.aldaro.mini_golfoid.billing.IabHelper;
import net.aldaro.mini_golfoid.billing.IabResult;
import net.aldaro.mini_golfoid.billing.Inventory;
import net.aldaro.mini_golfoid.billing.Purchase;
import net.aldaro.mini_golfoid.features.FeatureLocks;
import net.aldaro.mini_golfoid_free.R;

public class AppUnlockerActivity extends Activity {
	private IabHelper helper;
	private String sku;

    /**
     * The sku stored here under "sku" is read back in onCreate with the same key.
     */
    public static void start(Context context, String sku) {
        Intent i = new Intent(context, AppUnlockerActivity.class);
        i.putExtra("sku", sku);
        context.startActivity(i);
    }


	/**
	 * Keeps the application's record and FeatureLocks in step; FeatureLocks takes the inverse
	 * flag, so setUnlocked(true) clears the lock.
	 */
	private void setUnlocked(boolean unlocked) {
        MiniGolfoidApplication application = (MiniGolfoidApplication) getApplication();
        application.setSkuUnlocked(sku, unlocked);
        FeatureLocks.getInstance().setLocked(sku, !unlocked, true);
	}

	/**
	 * display_w true shows au_w and hides au_d, false does the reverse; a message of 0 keeps the
	 * current text, which onCreate relies on to show the waiting view.
	 */
	private void showResult(boolean display_w, int message) {
		findViewById(R.id.au_d).setVisibility(display_w?View.INVISIBLE:View.VISIBLE);
		findViewById(R.id.au_w).setVisibility(display_w?View.VISIBLE:View.INVISIBLE);
		if(message!=0) {
			TextView msg=(TextView)findViewById(R.id.au_msg);
			msg.setText(message);
		}
	}
	
	boolean verifyPurchase(Purchase purchase) {
		purchase.getDeveloperPayload();
        return true;
	}

	/**
	 * If the SKU is already owned it unlocks at once; otherwise it starts the purchase flow with
	 * request code 1 and marks the SKU locked until purchaseListener reports.
	 */
	IabHelper.QueryInventoryFinishedListener queryInventoryListener=new IabHelper.QueryInventoryFinishedListener() {
		
		@Override
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			if(helper==null) return;
			if(result.isFailure()) {
				showResult(false,R.string.app_unlocker_activity_error);
				return;
			}
			
			Purchase premiumPurchase = inventory.getPurchase(sku);

			// A null purchase means the inventory holds no purchase for this SKU.
			boolean premiumUser = (premiumPurchase!=null && verifyPurchase(premiumPurchase));
			
			if(premiumUser) {
				setUnlocked(true);
				showResult(false, R.string.app_unlocker_activity_thank_you);
			} else {
				helper.launchPurchaseFlow(AppUnlockerActivity.this, sku, 1, purchaseListener);
				setUnlocked(false);
			}
		}
	};

	/**
	 * Unlocks only when the returned purchase's SKU equals the requested one; any other SKU leaves
	 * it locked and shows the error text.
	 */
	IabHelper.OnIabPurchaseFinishedListener purchaseListener = new IabHelper.OnIabPurchaseFinishedListener() {

		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase info) {
			if (helper == null) return;
			
			if (result.isFailure()) {
				// -1005: the user canceled the purchase
				showResult(false, (result.getResponse()==-1005?R.string.app_unlocker_activity_canceled:R.string.app_unlocker_activity_error));
				return;
			}

	       if (!verifyPurchase(info)) {
	    	   showResult(false, R.string.app_unlocker_activity_error);
	            return;
	        }
	        
	        if (info.getSku().equals(sku)) {
	            // bought the premium upgrade!

	            setUnlocked(true);
	            showResult(false, R.string.app_unlocker_activity_thank_you);
	        } else {
	        	setUnlocked(false);
	        	showResult(false, R.string.app_unlocker_activity_error);
	        }
		}
	};

	/**
	 * Hands results to the helper so it can finish the purchase flow started with request code 1;
	 * results it does not claim go to the superclass.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (helper == null) super.onActivityResult(requestCode, resultCode, data);

    // Pass on the activity result to the helper for handling
    if (!helper.handleActivityResult(requestCode, resultCode, data)) {
        // not handled by the helper, so handle it ourselves
        super.onActivityResult(requestCode, resultCode, data);
    }
}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // hide the action bar through reflection when the platform has one
        try {
            // On a platform without getActionBar the lookup throws, the exception is swallowed,
            // and the screen opens with its action bar unchanged.
            Method getActionBar=getClass().getMethod("getActionBar");
            Object actionBar=getActionBar.invoke(this, (Object[]) null);
            Method hide=actionBar.getClass().getMethod("hide");
            hide.invoke(actionBar, (Object[]) null);
        } catch (Exception e) {
            // ignored
        }

        
		// The sku must be set before setup starts, since the inventory query and the purchase both
		// use it.
		Intent i=getIntent();
		sku=i.getStringExtra("sku");
		setContentView(R.layout.activity_app_unlocker);
		
		((TextView)findViewById(R.id.au_msg)).setText(R.string.app_unlocker_activity_error);
		((TextView)findViewById(R.id.au_pw)).setText(R.string.app_unlocker_activity_please_wait);
		
		findViewById(R.id.au_ok).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
		
		// Shows the waiting view until billing answers.
		showResult(true, 0);
		
		helper = new IabHelper(AppUnlockerActivity.this, MiniGolfoidApplication.getBillingKey());
        helper.enableDebugLogging(false);

		helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			
			@Override
			public void onIabSetupFinished(IabResult result) {
				if(!result.isSuccess()) {
					showResult(false, R.string.app_unlocker_activity_error);
					return;
				}
				if(helper==null) {
					return;
				}				

	            ArrayList<String> skus=new ArrayList<String>();
				skus.add(sku);
				// Queries this one SKU, passing true so product details are fetched too.
				helper.queryInventoryAsync(true, skus, queryInventoryListener);
			}
		});
		
		MiniGolfoidApplication.trackActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

        // Nulling the helper after disposing it makes any callback still pending return early.
        if (helper != null) {
            helper.dispose();
            helper = null;
        }
	}
}
