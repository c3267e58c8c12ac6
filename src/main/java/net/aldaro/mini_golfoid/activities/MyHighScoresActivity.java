/*
 * Shows the player's stored high scores as an expandable list with one group per course, and swaps
 * the list for a scoreboard when an entry is tapped. onCreate builds the views once and attaches
 * the scoreboard listener. onResume reloads the course names and scores from a HighScoreStore on
 * every resume, then notifies the list adapter. onChildClick reads the scores array by group and
 * child position, so that array must stay aligned with courseNames.
 */
package net.aldaro.mini_golfoid.activities;

import android.app.ExpandableListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import net.aldaro.mini_golfoid.game.HighScoreStore;
import net.aldaro.mini_golfoid.score.ScoreEntry;
import net.aldaro.mini_golfoid.views.ScoreboardView;
import net.aldaro.mini_golfoid_free.R;

public class MyHighScoresActivity extends ExpandableListActivity {
	GoogleAnalyticsTracker analyticsTracker;
	
	ExpandableListAdapter adapter;
	String[] courseNames;
	/**
	 * Indexed as [course group][entry], parallel to courseNames; it is rebuilt on each resume.
	 */
	ScoreEntry[][] scores;
	
	ScoreboardView scoreView;
	LinearLayout scoreViewContainer;
	View listView;
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// Positions come straight from the list, so the row at scores[groupPosition] must have at
		// least childPosition + 1 entries.
		ScoreEntry se = scores[groupPosition][childPosition];
		scoreView.setScores(se.pars.length - 1, se.strokes, se.pars);
		// The list and the scoreboard are toggled together, so only one of them is visible at a
		// time.
		scoreViewContainer.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_high_scores_activity);

		analyticsTracker = GoogleAnalyticsTracker.getInstance();
		
		// Starts empty so the field is never null before onResume fills it.
		courseNames = new String[0];
		adapter = new HighScoresListAdapter(this);
		
		setListAdapter(adapter);
		listView = findViewById(android.R.id.list);
		
		scoreView = new ScoreboardView(this);
		scoreViewContainer = (LinearLayout) findViewById(R.id.my_high_scores_activity_score_view_container);
		scoreViewContainer.addView(scoreView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		scoreView.setEventListener(new HighScoresScoreViewListener(this));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the listener so the scoreboard no longer refers to a listener created with this
		// activity.
		scoreView.setEventListener(null);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		analyticsTracker.trackPageView("/MyHighScoresActivity");
		
		HighScoreStore s = new HighScoreStore(this);
		courseNames = s.getCourseNames();
		
		if (courseNames.length==0) {
			// a single empty group carries the "no score yet" label
			courseNames = new String[]{getString(R.string.my_high_scores_activity_no_score_yet)};
			// With no courses stored, this gives one group with zero children, so the label cannot
			// be expanded into any entries.
			scores = new ScoreEntry[1][0];
		} else {
			int courseCount = courseNames.length;
			scores = new ScoreEntry[courseCount][];
			for (int i=0; i<courseCount; i++) {
				scores[i] = s.getScores(courseNames[i]);
			}
		}
		// The store is closed only after every course's scores have been copied into the arrays.
		s.close();
		((HighScoresListAdapter) adapter).notifyDataSetChanged();
	}
}
