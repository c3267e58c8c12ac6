/*
 * Challenges screen with four tabs: new, opened, history and help. The new tab's buttons start an
 * open or direct challenge or open the profile, and the opened list reacts to item clicks; each
 * listener is given this activity. Creating a challenge goes through dialog 2, where a seek bar
 * picks one of the fixed stakes and OK is enabled only while the stake fits the coin balance.
 * Dialog 3 offers to accept or reject pendingChallenge, dialog 4 reports too few coins and dialog
 * 5 picks an opponent source; ids that Dialogs.createDialog already handles never reach these
 * cases.
 */
package net.aldaro.mini_golfoid.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import java.lang.reflect.Method;

import net.aldaro.mini_golfoid.MiniGolfoidApplication;
import net.aldaro.mini_golfoid.api.Challenge;
import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.config.Flags;
import net.aldaro.mini_golfoid.ui.Dialogs;
import net.aldaro.mini_golfoid_free.R;

public class ChallengesActivity extends TabActivity {

	/**
	 * Allowed stakes in coins, indexed by the stake seek bar's progress; onPrepareDialog sets its
	 * max to length minus one, 8, so progress 0 to 8 maps to 2 through 500.
	 */
	final static int[] stakeValues = {2, 4, 10, 20, 50, 70, 100, 200, 500}; 
	
	View newTab;
	View openedTab;
	View historyTab;
	View helpTab;
	
	ListView openedList;
	ListView historyList;
	
	TabHost tabHost;
	
	/**
	 * Read by onPrepareDialog for dialog 3, so it must be non-null whenever that dialog is shown.
	 */
	Challenge pendingChallenge;
	
	final void loadOpenChallenges() {
		CourseManager.getInstance().fetchOpenChallenges(new OpenedChallengesResultCallback(this));
		Dialogs.showLoadingDialog(this);
	}
	
	/**
	 * Example: with 15 coins, progress 2 gives a stake of 10, which fits, so the warning is hidden
	 * and OK enabled; progress 3 gives 20, so the warning shows and OK is disabled. INVISIBLE
	 * rather than GONE keeps the warning's space reserved.
	 */
	final void updateStakeDialog(Dialog dialog) {
		AlertDialog alertDialog = (AlertDialog) dialog;
		TextView valueView = (TextView) alertDialog.findViewById(R.id.challenges_activity_select_stake_value);
		SeekBar seekBar = (SeekBar) alertDialog.findViewById(R.id.challenges_activity_select_stake_seekbar);

		int value = stakeValues[seekBar.getProgress()];
		CourseManager cm = CourseManager.getInstance();
		boolean canCreate = value <= cm.getCoins();
		
		valueView.setText(cm.formatCoins(value));
		alertDialog.findViewById(R.id.challenges_activity_select_stake_balance_too_low).setVisibility(canCreate ? View.INVISIBLE: View.VISIBLE);
		alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(canCreate);
	}
	
	final void loadHistory() {
		CourseManager.getInstance().fetchChallengeHistory(new HistoryChallengesResultCallback(this));
		Dialogs.showLoadingDialog(this);
	}
	
	/**
	 * Only request code 1 with RESULT_OK does anything, by opening the stake dialog; other
	 * results, cancels included, are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK) {
			showDialog(2);
		}
	}

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    	// hide the action bar, if the platform has one
    	try {
			// Reflection lets this run on platforms without getActionBar; any failure, including a
			// null action bar, is swallowed.
			Method getActionBar = getClass().getMethod("getActionBar");
			Object actionBar = getActionBar.invoke(this);
			actionBar.getClass().getMethod("hide").invoke(actionBar);
		} catch (Exception e) {
		}
        
        setContentView(R.layout.challenges_activity);
        
        LayoutInflater layoutInflater = getLayoutInflater();
        newTab = layoutInflater.inflate(R.layout.challenges_activity_tab_new, null);
        openedTab = layoutInflater.inflate(R.layout.challenges_activity_tab_opened, null);
        historyTab = layoutInflater.inflate(R.layout.challenges_activity_tab_history, null);
        helpTab = layoutInflater.inflate(R.layout.challenges_activity_tab_help, null);
        
        // One factory object supplies content for all four tabs and receives each tab's tag when
        // asked.
        ChallengesTabContentFactory tabFactory = new ChallengesTabContentFactory(this);
        
        tabHost = getTabHost();
        
        TabSpec ts = tabHost.newTabSpec("new");
        ts.setIndicator(getString(R.string.challenges_activity_tab_new));
        ts.setContent(tabFactory);
        tabHost.addTab(ts);
        
        ts = tabHost.newTabSpec("opened");
        ts.setIndicator(getString(R.string.challenges_activity_tab_opened));
        ts.setContent(tabFactory);
        tabHost.addTab(ts);
        
        ts = tabHost.newTabSpec("history");
        ts.setIndicator(getString(R.string.challenges_activity_tab_history));
        ts.setContent(tabFactory);
        tabHost.addTab(ts);
        
        ts = tabHost.newTabSpec("help");
        ts.setIndicator(getString(R.string.challenges_activity_tab_help));
        ts.setContent(tabFactory);
        tabHost.addTab(ts);
        
        tabHost.setOnTabChangedListener(new ChallengesTabListener(this));
        
        // new challenge
        newTab.findViewById(R.id.challenges_activity_tab_new_bt_anyone).setOnClickListener(new ChallengeNewClickListener(this));
        newTab.findViewById(R.id.challenges_activity_tab_new_bt_direct).setOnClickListener(new ChallengeDirectClickListener(this));
        newTab.findViewById(R.id.challenges_activity_tab_new_bt_profile).setOnClickListener(new ProfileOpenClickListener(this));
        
        // opened challenges
        openedList = (ListView) openedTab.findViewById(R.id.challenges_activity_tab_opened_list);
        openedList.setOnItemClickListener(new ChallengeItemClickListener(this));
        
        // history
        historyList = (ListView) historyTab.findViewById(R.id.challenges_activity_tab_history_list);
        
        
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
    	// Shared dialogs take precedence; an id that Dialogs.createDialog handles never reaches
    	// the cases below.
    	Dialog dialog = Dialogs.createDialog(this, id);
    	if (dialog != null) return dialog;
    	switch (id) {
    	case 2: {
            View dialogLayout = getLayoutInflater().inflate(R.layout.challenges_activity_select_stake, null);
            SeekBar seekBar = (SeekBar) dialogLayout.findViewById(R.id.challenges_activity_select_stake_seekbar);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(dialogLayout);
            builder.setPositiveButton(android.R.string.ok, new ChallengeCreateConfirmListener(this, seekBar));
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.setCancelable(false);
            AlertDialog ad = builder.create();
            // Attached after create() because the listener needs the built AlertDialog, which does
            // not exist before that call.
            seekBar.setOnSeekBarChangeListener(new ChallengeSeekBarListener(this, ad));
            return ad;
        }
    	case 3: {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater factory = getLayoutInflater();
            final View dialogLayout = factory.inflate(R.layout.challenges_activity_accept_challenge, null);
            builder.setView(dialogLayout);
            builder.setPositiveButton(R.string.challenges_activity_bt_accept, new ChallengeAcceptListener(this));
            // The neutral reject button is android.R.id.button3, hidden in onPrepareDialog when
            // the challenge cannot be rejected.
            builder.setNeutralButton(R.string.challenges_activity_bt_reject, new ChallengeDeclineListener(this));
        	// Unlike the other dialogs here, cancel goes through a listener instead of null.
        	builder.setNegativeButton(android.R.string.cancel, new ChallengesClearListener(this));
            builder.setCancelable(false);
            return builder.create();
        }
    	case 4: {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_dialog_info);
            builder.setTitle(R.string.challenges_activity_dialog_not_enough_coins_error_title);
            builder.setMessage(R.string.challenges_activity_dialog_not_enough_coins_error_message);
            // Without Flags.enabled the dialog has only its cancel button.
            if(Flags.enabled)
            	builder.setPositiveButton(R.string.challenges_activity_dialog_not_enough_coins_btn_get_coins, new ChallengesGetCoinsDialogListener(this));
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.setCancelable(false);
            return builder.create();
        }
    	case 5: {
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setTitle(R.string.challenges_activity_dialog_select_opponent_source_title);
    		CharSequence[] sources = getResources().getStringArray(R.array.challenges_activity_opponent_sources);
    		// Item 0 is preselected when the dialog opens.
    		builder.setSingleChoiceItems(sources, 0, new ChallengeOpponentDialogListener(this));
    		return builder.create();
    	}
    	default: return null;
    	}
    }
	
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
    	switch (id) {
    	case 2: {
            SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.challenges_activity_select_stake_seekbar);
            // Managed dialogs are reused, so each showing resets the bar to the first stake, 2
            // coins, and refreshes the balance before updateStakeDialog recomputes the OK state.
            seekBar.setMax(stakeValues.length - 1);
            seekBar.setProgress(0);
            seekBar.setEnabled(true);
            ((TextView) dialog.findViewById(R.id.challenges_activity_select_stake_balance)).setText(CourseManager.getInstance().formatCoins(CourseManager.getInstance().getCoins()));
            updateStakeDialog(dialog);
            break;
    	}
    	case 3: {
    		// Rejectable challenges show the reject button; for others it is set to GONE, so the
    		// remaining buttons take its space.
    		dialog.findViewById(android.R.id.button3).setVisibility(pendingChallenge.rejectable ? View.VISIBLE : View.GONE);
            TextView against = (TextView) dialog.findViewById(R.id.challenges_activity_accept_challenge_against);
            TextView stake = (TextView) dialog.findViewById(R.id.challenges_activity_accept_challenge_stake);
            against.setText(pendingChallenge.opponentName);
            stake.setText(CourseManager.getInstance().formatCoins(pendingChallenge.stake));
            break;
    	}
    	}
    }

    @Override
    public void onStart() {
    	super.onStart();
    	MiniGolfoidApplication.trackActivity(this);
    	
    	// The extra is removed once acted on, so a later onStart with the same intent does not
    	// open the stake dialog again.
    	if(getIntent().getBooleanExtra("start_direct_challenge", false)) {
            getIntent().removeExtra("start_direct_challenge");
            showDialog(2);
		}
		// Open challenges are fetched again on each start while the opened tab is current.
		if(tabHost.getCurrentTabTag() == "opened") loadOpenChallenges();
    }
}
