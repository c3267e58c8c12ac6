/*
 * Screen showing the user's achievements in three tabs: all, to do and completed. onCreate hides
 * the action bar when there is one and inflates one view per tab. It then registers the tabs with
 * a shared content factory, finds the list inside each tab view and starts the fetch. The fetch
 * hands this activity to AchievementsCallback, and the shared loading dialog is shown while it
 * runs.
 */
package net.aldaro.mini_golfoid.activities;

import android.app.Dialog;
import android.app.TabActivity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import java.lang.reflect.Method;

import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.ui.Dialogs;
import net.aldaro.mini_golfoid_free.R;

public class AchievementsActivity extends TabActivity {
	
	View allTab;
	View todoTab;
	View completedTab;
	
	ListView allList;
	ListView todoList;
	ListView completedList;
	
	private TabHost tabHost;
	
	/**
	 * The request is started before the loading dialog is shown; the callback object holds a
	 * reference to this activity.
	 */
	private void loadAchievements() {
		CourseManager.getInstance().fetchUserAchievements(new AchievementsCallback(this));
		Dialogs.showLoadingDialog(this);
	}

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
     // hide the action bar, if the platform has one
    	try {
			// getActionBar is looked up by reflection so this also runs on platforms without it; a
			// missing method or a null action bar throws, and the empty catch leaves the screen as
			// it is.
			Method getActionBar = getClass().getMethod("getActionBar");
			Object actionBar = getActionBar.invoke(this);
			actionBar.getClass().getMethod("hide").invoke(actionBar);
		} catch (Exception e) {
		}

        setContentView(R.layout.achievements_activity);
        
        LayoutInflater layoutInflater = getLayoutInflater();
        allTab = layoutInflater.inflate(R.layout.achievements_activity_tab_all, null);
        todoTab = layoutInflater.inflate(R.layout.achievements_activity_tab_todo, null);
        completedTab = layoutInflater.inflate(R.layout.achievements_activity_tab_completed, null);

        AchievementsTabFactory tabFactory = new AchievementsTabFactory(this);

        tabHost = getTabHost();
        
        TabSpec ts = tabHost.newTabSpec("all");
        ts.setIndicator(getString(R.string.achievements_activity_tab_all));
        ts.setContent(tabFactory);
        tabHost.addTab(ts);
        
        ts = tabHost.newTabSpec("todo");
        ts.setIndicator(getString(R.string.achievements_activity_tab_todo));
        ts.setContent(tabFactory);
        tabHost.addTab(ts);

        ts = tabHost.newTabSpec("completed");
        ts.setIndicator(getString(R.string.achievements_activity_tab_completed));
        ts.setContent(tabFactory);
        tabHost.addTab(ts);
        
        // The lists are searched for in the inflated tab views rather than the activity layout,
        // because that is where they live.
        allList = (ListView) allTab.findViewById(R.id.achievements_activity_tab_all_list);
        todoList = (ListView) todoTab.findViewById(R.id.achievements_activity_tab_todo_list);
        completedList = (ListView) completedTab.findViewById(R.id.achievements_activity_tab_completed_list);
        
        loadAchievements();
	}

    @Override
    protected Dialog onCreateDialog(int id) {
    	// Only shared dialogs exist here, such as the loading dialog.
    	return Dialogs.createDialog(this, id);
    }
}
