/*
 * Shows a page of buttons promoting other apps, each with its own click listener class that is
 * given this activity. openMarketPage opens a store details URI for a package name through a
 * chooser. onResume passes the activity to MiniGolfoidApplication.trackActivity.
 */
package net.aldaro.mini_golfoid.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.lang.reflect.Method;

import net.aldaro.mini_golfoid.MiniGolfoidApplication;
import net.aldaro.mini_golfoid_free.R;

public class PromoActivity extends Activity {

	void openMarketPage(String package_name) {
		// The package name goes in as the id query value of a market details URI.
		Uri uri = Uri.parse("market://details?id="+ package_name);

		Intent market_intent = new Intent(Intent.ACTION_VIEW, uri);
		// Wrapping the intent in a chooser shows a picker with a localized title, even when only
		// one app can handle it.
		startActivity(Intent.createChooser(market_intent, getString(R.string.promo_activity_install_applications)));
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // hide the action bar where there is one
    	try {		
			Method m_getActionBar = getClass().getMethod("getActionBar");
			Object action_bar = m_getActionBar.invoke(this);
			Method hide = action_bar.getClass().getMethod("hide");
			hide.invoke(action_bar);
		}
		catch (Exception e)
		{
		}
        
        setContentView(R.layout.promo_activity);
        
        // One variable is reused for each listener, and every listener gets this activity.
        View.OnClickListener l;

        l = new PromoLightningClickListener(this);
        findViewById(R.id.promo_activity_button_tiny_home).setOnClickListener(l);
        
        l = new PromoTreasureClickListener(this);
        findViewById(R.id.promo_activity_button_treasure_chaser).setOnClickListener(l);
        
        l = new PromoMCompassClickListener(this);
        findViewById(R.id.promo_activity_button_marine_compass).setOnClickListener(l);
        
        l = new PromoGravityGolfClickListener(this);
        findViewById(R.id.promo_activity_button_tilt_mini_golf).setOnClickListener(l);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MiniGolfoidApplication.trackActivity(this);
	}
}
