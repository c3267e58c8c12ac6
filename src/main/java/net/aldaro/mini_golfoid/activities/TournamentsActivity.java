/*
 * Tab screen with open, history and help tournament tabs, whose views are all inflated up front
 * and handed out by one TournamentTabContentFactory. Each resume reloads the list of whichever of
 * the open or history tabs is current, through CourseManager, and shows the loading dialog. Item
 * clicks on the two lists go to separate listeners. Dialogs 2 and 3 are built here after
 * Dialogs.createDialog gets the first chance, and dialog 2's message is filled from
 * selectedTournament each time it is shown.
 */
package net.aldaro.mini_golfoid.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.lang.reflect.Method;

import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.api.SavedGame;
import net.aldaro.mini_golfoid.config.Flags;
import net.aldaro.mini_golfoid.ui.Dialogs;
import net.aldaro.mini_golfoid_free.R;

public class TournamentsActivity extends TabActivity {
	private TabHost tabHost;
	View openTab;
	View historyTab;
	View helpTab;
	ListView openList;
	ListView historyList;
	/**
	 * Read by onPrepareDialog for dialog 2's strokes and par, so it must be set before
	 * showDialog(2).
	 */
	SavedGame selectedTournament;

	final void loadOpenTournaments() {
		CourseManager.getInstance().fetchOpenTournaments(new OpenTournamentsCallback(this));
		Dialogs.showLoadingDialog(this);
	}

	final void loadHistoryTournaments() {
		CourseManager.getInstance().fetchClosedTournaments(new HistoryTournamentsCallback(this));
		Dialogs.showLoadingDialog(this);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// getActionBar is found by reflection so the code also runs where that method does not
		// exist; a missing method or a null action bar ends in the catch, and the bar simply
		// stays.
		try {
			// hide action bar if possible
			Method getActionBarMethod = this.getClass().getMethod("getActionBar");
			Object actionBar = getActionBarMethod.invoke(this);
			Method hideActionBarMethod = actionBar.getClass().getMethod("hide");
			hideActionBarMethod.invoke(actionBar);
		} catch(Exception e) {
			// safely ignore if not supported
		}
		
        setContentView(R.layout.tournaments_activity);
        
        openTab = getLayoutInflater().inflate(R.layout.tournaments_activity_tab_open, null);
        historyTab = getLayoutInflater().inflate(R.layout.tournaments_activity_tab_history, null);
        helpTab = getLayoutInflater().inflate(R.layout.tournaments_activity_tab_help, null);
        TournamentTabContentFactory contentFactory = new TournamentTabContentFactory(this); 
        
        tabHost = getTabHost();
        TabHost.TabSpec spec = tabHost.newTabSpec("open");
        spec.setIndicator(getString(R.string.tournaments_activity_tab_open));
        spec.setContent(contentFactory);
        tabHost.addTab(spec);
        spec = tabHost.newTabSpec("history");
        spec.setIndicator(getString(R.string.tournaments_activity_tab_history));
        spec.setContent(contentFactory);
        tabHost.addTab(spec);
        spec = tabHost.newTabSpec("help");
        spec.setIndicator(getString(R.string.tournaments_activity_tab_help));
        spec.setContent(contentFactory);
        tabHost.addTab(spec);
        // Added after the tabs, so selecting the first tab during addTab does not reach it;
        // onResume loads the initial tab instead.
        tabHost.setOnTabChangedListener(new TournamentTabChangeListener(this));
        
        // Found through the tab views inflated above, which hold these lists.
        openList = (ListView) openTab.findViewById(R.id.tournaments_activity_tab_open_list);
        openList.setOnItemClickListener(new TournamentItemClickListener(this));
        
        historyList = (ListView) historyTab.findViewById(R.id.tournaments_activity_tab_history_list);
        historyList.setOnItemClickListener(new ClosedTournamentClickListener(this));
    }

	@Override
	protected Dialog onCreateDialog(int id) {
		// Dialogs.createDialog gets the first chance at every id; only when it returns null are
		// ids 2 and 3 built here, and other ids yield null.
		Dialog dialog = Dialogs.createDialog(this, id);
		if(dialog==null) {
			switch(id) {
			case 2:
		    	{
		    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    		builder.setTitle(R.string.tournaments_activity_dialog_confirm_enter_tournament_title);
		    		// An empty message still creates the message view, which onPrepareDialog fills
		    		// with the real text.
		    		builder.setMessage("");
		    		builder.setPositiveButton(android.R.string.ok, new TournamentStartDialogListener(this));
		    		builder.setNegativeButton(android.R.string.cancel, null);
		    		dialog = builder.create();
		    	}
		    	break;
			case 3:
		    	{
		    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    		builder.setIcon(android.R.drawable.ic_dialog_info);
		    		builder.setTitle(R.string.tournaments_activity_dialog_not_enough_coins_error_title);
		    		builder.setMessage(R.string.tournaments_activity_dialog_not_enough_coins_error_message);
		    		// The get-coins button exists only with Flags.enabled; since the dialog is not
		    		// cancelable, Cancel is otherwise the only way out.
		    		if(Flags.enabled) {
		    			builder.setPositiveButton(R.string.tournaments_activity_dialog_not_enough_coins_btn_get_coins, new TournamentsGetCoinsDialogListener(this));
		    		}
		    		builder.setNegativeButton(android.R.string.cancel, null);
		    		builder.setCancelable(false);
		    		dialog = builder.create();
		    	}
		    	break;
			default:
				dialog = null;
			}
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		String s;
		switch(id) {
		case 2:
			// Runs before every showing, unlike onCreateDialog, so the message follows whichever
			// tournament is selected now.
			s = String.format(getString(R.string.tournaments_activity_dialog_confirm_enter_tournament_message), selectedTournament.strokes, selectedTournament.par);
			((TextView)dialog.findViewById(android.R.id.message)).setText(s);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only open and history reload on resume; the help tab needs no data.
		if(tabHost.getCurrentTabTag().equals("open")) {
			loadOpenTournaments();
		} else if(tabHost.getCurrentTabTag().equals("history")) {
			loadHistoryTournaments();
		}
	}
}
