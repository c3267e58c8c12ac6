/*
 * Shows and edits the player's profile. onCreate fills name and email with a loading placeholder
 * and wires the coins, friends and save buttons, and each onResume fetches the user's data through
 * ProfileLoadCallback. Save sends both field values as a UserInfosUpdate with ProfileSaveCallback.
 * onCreateDialog asks Dialogs.createDialog first and only builds the two error dialogs itself if
 * that returns null. The coins button and the ad area depend on Flags.enabled, and ads also on
 * CourseManager.hasAds.
 */
package net.aldaro.mini_golfoid.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Method;

import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.api.UserInfosUpdate;
import net.aldaro.mini_golfoid.config.Flags;
import net.aldaro.mini_golfoid.ui.Dialogs;
import net.aldaro.mini_golfoid_free.R;

public class ProfileActivity extends Activity implements View.OnClickListener {
	/**
	 * Built here only when Dialogs.createDialog returns null for the same id.
	 */
	static final int DIALOG_GET_USER_ERROR = 1;
	static final int DIALOG_SET_USER_ERROR = 2;

	private String loadingText;

	private View getCoinsButton;
	private View friendsButton;
	private View saveButton;
	
	private View removeAdButton;
	
	EditText userNameField;
	EditText userEmailField;
	Drawable defaultNameBackground;
	
	TextView coinsLeftValue;
	ProgressBar coinsLeftProgress;
	
	public void onClick(View v) {
		if(v == getCoinsButton) {
			startActivity(new Intent(this, GetCoinsActivity.class));
		} else if(v == friendsButton) {
			startActivity(new Intent(this, FriendsActivity.class));
		} else if(v == saveButton) {
			// Sends whatever text the fields hold, which is still the loading placeholder if
			// nothing has replaced it.
			UserInfosUpdate user = new UserInfosUpdate(userNameField.getText().toString(), userEmailField.getText().toString());
			CourseManager.getInstance().setUserInfos(user, new ProfileSaveCallback(this));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView below, or the platform throws.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
        // hide the action bar where there is one
    	try {		
			Method m_getActionBar = getClass().getMethod("getActionBar");
			Object action_bar = m_getActionBar.invoke(this);
			Method hide = action_bar.getClass().getMethod("hide");
			hide.invoke(action_bar);
		} catch (Exception e) {
		}
		
		setContentView(R.layout.profile_activity);
		
		loadingText = getString(R.string.profile_activity_loading);
		
		userNameField = (EditText)findViewById(R.id.profile_activity_user_name);
		userEmailField = (EditText)findViewById(R.id.profile_activity_user_email);
		
		coinsLeftValue = (TextView)findViewById(R.id.profile_activity_user_coins_left_value);
		coinsLeftProgress = (ProgressBar)findViewById(R.id.profile_activity_user_coins_left_progress);
		
		getCoinsButton = findViewById(R.id.profile_activity_btn_get_coins);
		friendsButton = findViewById(R.id.profile_activity_btn_friends);
		saveButton = findViewById(R.id.profile_activity_btn_save);
		
		getCoinsButton.setOnClickListener(this);
		friendsButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		
		// Set before the watcher is attached, so placing the placeholder does not reach
		// UserNameWatcher.
		userNameField.setText(loadingText);
		
		// The field's background as first created, taken before any watcher runs.
		defaultNameBackground = userNameField.getBackground();
		
		userNameField.addTextChangedListener(new UserNameWatcher(this));
		
		userEmailField.setText(loadingText);
		
		coinsLeftValue.setVisibility(View.GONE);
		
		// With the flag off, the coins button is hidden and so cannot reach onClick.
		if(!Flags.enabled) {
			getCoinsButton.setVisibility(View.GONE);
		}

		CourseManager cm = CourseManager.getInstance();
		
		View adRemoverGroup = findViewById(R.id.profile_activity_ad_remover_group);
		// Ads load only when both conditions hold, and the remove-ad button is then hidden inside
		// the group. In every other case the whole group is hidden.
		if(cm.hasAds() && Flags.enabled) {
			removeAdButton = findViewById(R.id.profile_activity_btn_remove_ad);
			removeAdButton.setVisibility(View.GONE);
			
			AdView adView = (AdView) findViewById(R.id.adView);
			adView.loadAd(new AdRequest.Builder().build());
		} else {
			adRemoverGroup.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		CourseManager cm = CourseManager.getInstance();
		
		// Fetched on every resume, so returning to this screen reloads the data.
		cm.fetchUserInfos(new ProfileLoadCallback(this));
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Shared dialogs take precedence. Ids that neither Dialogs nor this switch knows go to the
		// platform default.
		Dialog d = Dialogs.createDialog(this, id);
		if(d == null) {
			switch (id) {
				case DIALOG_GET_USER_ERROR:
				{
					AlertDialog.Builder b = new AlertDialog.Builder(this);
					b.setIcon(android.R.drawable.ic_dialog_info);
					b.setTitle(R.string.profile_activity_get_dialog_get_user_error_title);
					b.setMessage(R.string.profile_activity_get_dialog_get_user_error_message);
					b.setPositiveButton(android.R.string.ok, new ProfileExitListener(this));
					// Not cancelable, so the user must press OK, which hands control to
					// ProfileExitListener.
					b.setCancelable(false);
					d = b.create();
				}
				break;
				
				case DIALOG_SET_USER_ERROR:
				{
					AlertDialog.Builder b = new AlertDialog.Builder(this);
					b.setIcon(android.R.drawable.ic_dialog_info);
					b.setTitle(R.string.profile_activity_get_dialog_set_user_error_title);
					b.setMessage(R.string.profile_activity_get_dialog_set_user_error_message);
					// A null listener only closes the dialog.
					b.setPositiveButton(android.R.string.ok, null);
					d = b.create();
				}
				break;
				
				default:
					return super.onCreateDialog(id);
					
			}

		}

		return d;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
