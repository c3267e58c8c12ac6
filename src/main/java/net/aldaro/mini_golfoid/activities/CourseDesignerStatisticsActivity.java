/*
 * Statistics screen for the user's published courses. onCreate binds a coins-won text view and a
 * list, and every onResume starts fetchPublishedCourses with a callback that holds this activity.
 */
package net.aldaro.mini_golfoid.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Method;

import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid_free.R;

public class CourseDesignerStatisticsActivity extends Activity {
	
	TextView coinsWonView;
	ListView statsList;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
     // hide the action bar, if the platform has one
    	try {
			Method getActionBar = getClass().getMethod("getActionBar");
			Object actionBar = getActionBar.invoke(this);
			actionBar.getClass().getMethod("hide").invoke(actionBar);
		} catch (Exception e) {
		}
        
        setContentView(R.layout.course_designer_statistics_activity);
        
        coinsWonView = (TextView) findViewById(R.id.course_designer_statistics_activity_coins_won_for_course_download);
        statsList = (ListView) findViewById(R.id.course_designer_statistics_activity_courses_stats);
        
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	
    	// Fetched on each resume, so the figures are requested again whenever the screen comes
    	// back.
    	CourseManager.getInstance().fetchPublishedCourses(new CourseDesignerStatisticsCallback(this));
    }
}
