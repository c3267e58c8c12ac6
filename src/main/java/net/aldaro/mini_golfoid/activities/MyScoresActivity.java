/*
 * Shows the player's own scores for one course at a time. Each onResume asks CourseManager for the
 * played courses with a ScoresSpinnerCallback. Choosing a course in the spinner fetches that
 * course's scores with a ScoreHistoryCallback. Tapping the switcher or a history row flips the
 * ViewSwitcher between its two children.
 */
package net.aldaro.mini_golfoid.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.lang.reflect.Method;

import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.views.ScoreGraphView;
import net.aldaro.mini_golfoid.views.ScoreType;
import net.aldaro.mini_golfoid_free.R;

public class MyScoresActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
	private ViewSwitcher scoreViewSwitcher;
	Spinner courseSpinner;
	View dataView;
	View progressView;

	ScoreGraphView totalStrokesGraph;
	
	TextView bssRankView;
	TextView bssDetailsView;
	
	ListView historyList;
	
	/**
	 * Read by spinner position in onItemSelected, so their order must match the spinner's items.
	 */
	String[] courseIds;
	String[] courseNames;
	
	private void loadCourseScores(String courseId) {
		// Shows progress and hides the data before the request, so the previous course's scores
		// are not visible while the new ones load.
		progressView.setVisibility(View.VISIBLE);
		dataView.setVisibility(View.GONE);
		
		CourseManager cm = CourseManager.getInstance();
		
		cm.fetchMyScores(courseId, new ScoreHistoryCallback(this));
	}

	@Override
	public void onClick(View v) {
		if(v == scoreViewSwitcher || v == historyList) {
			// A ViewSwitcher holds two children, so showNext alternates between them, fading in
			// and out.
			scoreViewSwitcher.showNext();
		}
	}

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    	try
		{		
			Method m_getActionBar = getClass().getMethod("getActionBar");
			Object action_bar = m_getActionBar.invoke(this);
			Method hide = action_bar.getClass().getMethod("hide");
			hide.invoke(action_bar);
		}
		catch (Exception e)
		{
		}

        setContentView(R.layout.my_scores_activity);
        
        courseSpinner = (Spinner)findViewById(R.id.my_scores_activity_course);
        
        dataView = findViewById(R.id.my_scores_activity_data);
        progressView = findViewById(R.id.my_scores_activity_progress);

		bssRankView = (TextView)findViewById(R.id.my_scores_activity_bss_rank);
		bssDetailsView = (TextView)findViewById(R.id.my_scores_activity_bss_details);

		historyList = (ListView)findViewById(R.id.my_scores_activity_history);
		historyList.setOnItemClickListener(this);

		courseSpinner.setOnItemSelectedListener(this);

        totalStrokesGraph = (ScoreGraphView)findViewById(R.id.my_scores_activity_graph_total_strokes);
        totalStrokesGraph.setType(ScoreType.TOTAL_STROKES);
        
        scoreViewSwitcher = (ViewSwitcher)findViewById(R.id.my_scores_activity_score_view_switcher);
        scoreViewSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        scoreViewSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
        scoreViewSwitcher.setOnClickListener(this);
    }

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		scoreViewSwitcher.showNext();
	}

	@Override
	public void onItemSelected(AdapterView<?> l, View v, int position, long arg3) {
		// Selections that arrive before courseIds is set are ignored.
		if(courseIds != null) {
			loadCourseScores(courseIds[position]);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		// nop
	}

	@Override
	public void onResume() {
		super.onResume();
		
		CourseManager cm = CourseManager.getInstance();
		// Fetched on every resume, not only on creation.
		cm.fetchPlayedCourses(new ScoresSpinnerCallback(this));
	}
}
