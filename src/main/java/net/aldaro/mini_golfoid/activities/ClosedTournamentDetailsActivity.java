/*
 * Details screen for one closed tournament, keyed by the long extra closed_tournament_key.
 * onCreate only binds the text views and reads two format strings. The data is fetched on every
 * onResume, and the shared loading dialog is shown while ClosedTournamentDetailsResultCallback,
 * which is given this activity, waits for the answer.
 */
package net.aldaro.mini_golfoid.activities;

import android.app.Dialog;
import android.app.ListActivity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Method;

import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.ui.Dialogs;
import net.aldaro.mini_golfoid_free.R;

public class ClosedTournamentDetailsActivity extends ListActivity {
	
	TextView courseName;
	TextView endDate;
	TextView entryFee;
	TextView prizes;
	
	String entryFeeFormat;
	String prizesFormat;
	
	private void loadTournament() {
		// A missing extra gives 0, which is still sent to fetchClosedTournamentDetails.
		long tournamentId = getIntent().getLongExtra("closed_tournament_key", 0);
		CourseManager.getInstance().fetchClosedTournamentDetails(tournamentId, new ClosedTournamentDetailsResultCallback(this));
		Dialogs.showLoadingDialog(this);
	}
	
	final void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
	}

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // hide the action bar, if the platform has one
    	try {
			Method getActionBar = getClass().getMethod("getActionBar");
			Object actionBar = getActionBar.invoke(this);
			actionBar.getClass().getMethod("hide").invoke(actionBar);
		} catch (Exception e) {
		}
        
        setContentView(R.layout.closed_tournament_details_activity);
        
        // Read once per activity instance and kept in fields.
        entryFeeFormat = getString(R.string.closed_tournament_details_activity_entry_fee_format);
        prizesFormat = getString(R.string.closed_tournament_details_activity_prizes_format);
        
        courseName = (TextView) findViewById(R.id.closed_tournament_details_activity_course_name);
        endDate = (TextView) findViewById(R.id.closed_tournament_details_activity_end_date);
        this.entryFee = (TextView) findViewById(R.id.closed_tournament_details_activity_entry_fee);
        prizes = (TextView) findViewById(R.id.closed_tournament_details_activity_prizes);
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
    	// Only shared dialogs exist; any id that Dialogs.createDialog does not handle yields null.
    	Dialog dialog = Dialogs.createDialog(this, id);
    	if (dialog != null) return dialog;
    	switch (id) {
    	default: return null;
    	}
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	// Runs on every return to the foreground, so the details are reloaded after a pause as
    	// well as on first start.
    	loadTournament();
    }
}
