/*
 * Browses paged global high scores for one course. onCreate wires the paging and profile buttons
 * and fills two spinners: a search filter, and a course list that starts with an empty placeholder
 * entry and leaves out the practice course. Both spinners' selection listeners receive this
 * activity. loadScores sends a CourseScore query built from courseKey, searchFilter and pageOffset
 * while wait dialog 1 is showing, and dialog 2 is an error alert. onStart applies the
 * initial_course extra and chooses the list's item click listener from launch_mode.
 */
package net.aldaro.mini_golfoid.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

import net.aldaro.mini_golfoid.MiniGolfoidApplication;
import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.api.CourseScore;
import net.aldaro.mini_golfoid.course.Infos;
import net.aldaro.mini_golfoid_free.R;

public class GlobalHighScoresActivity extends Activity implements View.OnClickListener {
	View prevButton;
	View showMeButton;
	View nextButton;
	View profileButton;
	Spinner searchSpinner;
	Spinner courseSpinner;
	ListView scoresList;
	TextView strokesOrCoinsColumn;
	
	/**
	 * Set to true once views, adapters and listeners are in place in onCreate.
	 */
	boolean ready;
	
	String courseKey;
	String searchFilter;
	/**
	 * Index of the first entry requested; the paging buttons move it in steps of 10, and show me
	 * sets it to -1.
	 */
	int pageOffset;
	
	/**
	 * Nothing is requested until both courseKey and searchFilter are set. onCreate leaves
	 * courseKey null, so no scores load right after creation. Pages hold 10 entries.
	 */
	protected void loadScores() {
		if (courseKey != null && searchFilter != null) {
			showDialog(1); // display a wait dialog
			
	        CourseScore query = new CourseScore(searchFilter, courseKey, pageOffset, 10);
	        CourseManager.getInstance().fetchHighScores(query , new GlobalHighScoresLoadListener(this));
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v == prevButton) {
			// Prev works only past the first page and never goes below 0: an offset of 5 gives -5,
			// which is clamped to 0.
			if (pageOffset > 0) {
				showDialog(1);
				pageOffset -= 10;
				if (pageOffset < 0) pageOffset = 0;
				loadScores();
			}
		} else if (v == showMeButton) {
			showDialog(1);
			// -1 is sent unchanged in the query. Afterwards prev does nothing, since -1 is not
			// above 0, and next asks for offset 9.
			pageOffset = -1;
			loadScores();
		} else if (v == nextButton) {
			// Paging forward needs a course key, the same condition loadScores checks.
			if (courseKey != null) {
				showDialog(1);
				pageOffset += 10;
				loadScores();
			}
		} else if (v == profileButton) {
			// The profile screen opens on top of this one without finishing it.
			Intent intent = new Intent(this, ProfileActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// hide the ActionBar where the platform provides one
		try {
			Method getActionBar = this.getClass().getMethod("getActionBar");
			Object bar = getActionBar.invoke(this);
			Class  class_ActionBar = bar.getClass();
			Method hide = class_ActionBar.getMethod("hide");
			hide.invoke(bar);
		} catch (Exception e) { }

		setContentView(R.layout.global_high_scores_activity);
		scoresList = ((ListView)findViewById(R.id.global_high_scores_activity_scores_list));
		prevButton = findViewById(R.id.global_high_scores_activity_button_prev);
		showMeButton = findViewById(R.id.global_high_scores_activity_button_show_me);
		nextButton = findViewById(R.id.global_high_scores_activity_button_next);
		profileButton = findViewById(R.id.global_high_scores_activity_button_profil);
		strokesOrCoinsColumn = (TextView) findViewById(R.id.global_high_scores_activity_column_strokes_or_coins);
		
		prevButton.setOnClickListener(this);
		showMeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		profileButton.setOnClickListener(this);
		
		searchSpinner = (Spinner) findViewById(R.id.global_high_scores_activity_search_list);
	    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.search_list_names, android.R.layout.simple_spinner_item);
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    searchSpinner.setAdapter(adapter);
	    searchSpinner.setOnItemSelectedListener(new GlobalHighScoresSortListener(this));
	    
	    List<Infos> infos = new LinkedList<Infos>();
	    // Placeholder at position 0 of the course list, with empty strings and one null field.
	    Infos dummy = new Infos("", "", "", "", null, "");
	    infos.add(dummy);
	    for (Infos i : (List<Infos>) CourseManager.getInstance().listAllInfos()) {
	    	// The practice course is not offered in the high score list.
	    	if (!i.id.equals("net.aldaro.mini_golfoid.ext_course.practice")) {
	    		infos.add(i);
	    	}
	    }
	    courseSpinner = (Spinner)findViewById(R.id.global_high_scores_activity_course);
	    ArrayAdapter<Infos> courseAdapter = new GlobalHighScoresCoursesAdapter(this, this, android.R.layout.simple_spinner_item, infos);
	    courseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    courseSpinner.setAdapter(courseAdapter);
	    courseSpinner.setOnItemSelectedListener(new GlobalHighScoresCourseListener(this));
	    
		// Starting state follows: no course, filter "all" and the first page.
		ready = true;
		
		courseKey = null;
		searchFilter = "all";
		pageOffset = 0;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id) {
		case 1:
			// Wait dialog shown during each load; its cancel button goes to
			// GlobalHighScoresDismissListener.
			ProgressDialog pd = new ProgressDialog(this);
			pd.setMessage(getString(R.string.global_high_scores_activity_dialog_loading_scores_msg));
			pd.setButton(ProgressDialog.BUTTON_NEUTRAL, getString(android.R.string.cancel), new GlobalHighScoresDismissListener(this));
			dialog = pd;
			break;
		// Error alert with only an OK button; ids other than 1 and 2 give null.
		case 2:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setTitle(R.string.global_high_scores_activity_dialog_error_loading_scores_title);
			builder.setMessage(R.string.global_high_scores_activity_dialog_error_loading_scores_msg);
			builder.setPositiveButton(android.R.string.ok, null);
			dialog = builder.create();
			break;
		}
		return dialog;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Tracking runs on every resume, not only at creation.
		MiniGolfoidApplication.trackActivity(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		
		Intent i = getIntent();

		// A position in courseSpinner that counts the placeholder at 0; -1 or a missing extra
		// leaves the selection unchanged.
		int selection = i.getIntExtra("initial_course", -1);
    	if (selection != -1) {
    		courseSpinner.setSelection(selection);
    	}
    	
    	String launchMode = i.getStringExtra("launch_mode");
    	
    	// In select_opponent mode, taps go to the select listener and a long toast explains the
    	// mode. Any other or missing launch_mode uses the challenge listener. onStart runs on
    	// every restart, so the listener is set again each time.
    	if ("select_opponent".equals(launchMode)) {
    		scoresList.setOnItemClickListener(new GlobalHighScoresSelectListener(this));
    		Toast.makeText(this, R.string.global_high_scores_activity_select_opponent, Toast.LENGTH_LONG).show();
    	} else {
    		scoresList.setOnItemClickListener(new GlobalHighScoresChallengeListener(this));
    	}
	}
}
