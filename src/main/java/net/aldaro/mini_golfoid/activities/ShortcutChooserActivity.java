/*
 * Lets the user pick a course for a launcher shortcut. It lists course Infos from the classic,
 * mine and community categories, in that order, through CourseInfoAdapter. A tap returns RESULT_OK
 * with a game-launch intent, the course's localized name and its icon, then finishes.
 */
package net.aldaro.mini_golfoid.activities;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.aldaro.mini_golfoid.api.CourseCategory;
import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.course.Infos;
import net.aldaro.mini_golfoid.ui.CourseInfoAdapter;

public class ShortcutChooserActivity extends ListActivity {
	private CourseInfoAdapter shortcutAdapter;
	/**
	 * Raw list of Infos. Adapter positions follow its order: classic, then mine, then community.
	 */
	private List shortcutItems;
	
	private void populateList() {
		// A fresh list on each call, so courses are never added twice.
		shortcutItems = new LinkedList();
		
		loadCourses();
		
		shortcutAdapter =  CourseInfoAdapter.create(this, shortcutItems);
		setListAdapter(shortcutAdapter);
	}
	
	private void loadCourses() {
		Infos i;
				
		CourseManager cm = CourseManager.getInstance();
		// Picked from the launcher, the menu may never have created the course folders.
		cm.initCourses();
		// Each category's list is appended as returned. An empty category adds nothing.
		List<Infos> level_infos = cm.listInfos(CourseCategory.CLASSIC);
		for(Iterator<Infos> it=level_infos.iterator(); it.hasNext(); ) {
			i = it.next();
			shortcutItems.add(i);
		}
		
		level_infos = cm.listInfos(CourseCategory.MINE);
		for(Iterator<Infos> it=level_infos.iterator(); it.hasNext(); ) {
			i = it.next();
			shortcutItems.add(i);
		}

		level_infos = cm.listInfos(CourseCategory.COMMUNITY);
		for(Iterator<Infos> it=level_infos.iterator(); it.hasNext(); ) {
			i = it.next();
			shortcutItems.add(i);
		}
	}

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
		
		populateList();
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The position comes from the adapter built over shortcutItems, so the cast to Infos
		// holds.
		Infos i = (Infos)shortcutAdapter.getItem(position);
		
		// The intent the shortcut will fire later, built for this course id with null as the last
		// argument.
		Intent shortcutIntent = GameActivity.createIntent(this, i.id, null);
		
		Intent intent = new Intent();
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, i.getLocalizedName());
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, i.getIcon());

		// The caller receives the shortcut extras with RESULT_OK, and finish closes the chooser at
		// once.
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
