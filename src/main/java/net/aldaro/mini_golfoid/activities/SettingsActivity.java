/*
 * Shows the app's preferences from an XML resource after hiding the action bar by reflection where
 * one exists. Each onResume passes the activity to MiniGolfoidApplication.trackActivity.
 */
package net.aldaro.mini_golfoid.activities;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import java.lang.reflect.Method;

import net.aldaro.mini_golfoid.MiniGolfoidApplication;
import net.aldaro.mini_golfoid_free.R;

public class SettingsActivity extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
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
		
		// Must follow super.onCreate. The framework stores changed values in the default shared
		// preferences.
		addPreferencesFromResource(R.xml.preferences);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MiniGolfoidApplication.trackActivity(this);
	}
}
