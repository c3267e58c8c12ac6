/*
 * Menu for the course designer. It lists the user's own courses from CourseCategory.MINE and shows
 * a create button plus either a preview or a statistics button, depending on whether the designer
 * is unlocked. The activity is its own click and item-click listener. onResume reloads the list
 * before updateButtons, which depends on it. The preview button leads to an unlock offer, or to a
 * not-enough-coins dialog whose message is filled in on each showing.
 */
package net.aldaro.mini_golfoid.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Method;
import java.util.List;

import net.aldaro.mini_golfoid.api.CourseCategory;
import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.course.Infos;
import net.aldaro.mini_golfoid.ui.CourseInfoAdapter;
import net.aldaro.mini_golfoid_free.R;

public class CourseDesignerMenuActivity extends Activity implements OnClickListener, OnItemClickListener {
	private View createCourseButton;
	private View previewButton;
	private View statisticsButton;
	
	private ListView courseList;
	private List<Infos> courses;

	/**
	 * Without the designer, creating is allowed only while the user has no courses: an empty list
	 * enables it, one course disables it. Needs courses to be set, so it runs after the list is
	 * loaded in onResume.
	 */
	final void updateButtons() {
		if (CourseManager.getInstance().hasCourseDesigner()) {
			previewButton.setVisibility(View.GONE);
			statisticsButton.setVisibility(View.VISIBLE);
			createCourseButton.setEnabled(true);
		} else {
			previewButton.setVisibility(View.VISIBLE);
			statisticsButton.setVisibility(View.GONE);
			createCourseButton.setEnabled(courses.size() == 0);
		}
	}

	@Override
	public void onClick(View view) {
		if (view == createCourseButton) {
			startActivity(new Intent(this, CourseDesignerActivity.class));
		} else if (view == previewButton) {
			CourseManager manager = CourseManager.getInstance();
			// Example: with a price of 500 and 300 coins, dialog 2 opens; with 500 coins or more,
			// dialog 1 offers the unlock.
			if (manager.getCoins() < manager.getCourseDesignerPrice()) {
				showDialog(2);
			} else {
				showDialog(1);
			}
		} else {
			// Any other clicked view is taken as the statistics button, the only other view
			// registered with this listener.
			startActivity(new Intent(this, CourseDesignerStatisticsActivity.class));
		}
	}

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
        
        setContentView(R.layout.course_designer_menu_activity);
        
        createCourseButton = findViewById(R.id.course_designer_menu_activity_create_course);
        previewButton = findViewById(R.id.course_designer_menu_activity_preview_mode);
        statisticsButton = findViewById(R.id.course_designer_menu_activity_statistics);
        courseList = (ListView) findViewById(R.id.course_designer_menu_activity_list);
        
        createCourseButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        statisticsButton.setOnClickListener(this);
        courseList.setOnItemClickListener(this);
        
        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected Dialog onCreateDialog(int id) {
    	Dialog dialog;
    	switch(id) {
    	case 1:
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.course_designer_menu_activity_dialog_unlock_designer_title);
            String msg = getString(R.string.course_designer_menu_activity_dialog_unlock_designer_message);
            // The price is formatted only when the dialog is first created; later showings reuse
            // this text.
            msg = String.format(msg, CourseManager.getInstance().getCourseDesignerPrice());
            builder.setMessage(msg);
            builder.setPositiveButton(android.R.string.ok, new CourseDesignerMenuClickListener(this));
            builder.setNegativeButton(android.R.string.cancel, null);
            dialog = builder.create();
            break;
    	case 2:
            builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.course_designer_menu_activity_dialog_not_enough_coins_title);
            // onPrepareDialog replaces this message with the formatted text before every showing.
            builder.setMessage("-");
            builder.setPositiveButton(android.R.string.ok, new DesignerMenuGetCoinsClickListener(this));
            builder.setNegativeButton(android.R.string.cancel, null);
            dialog = builder.create();
            break;
        default:
            // Unknown ids go to the base class, which returns null.
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }
    
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 2: {
			CourseManager manager = CourseManager.getInstance();
			String message = getString(R.string.course_designer_menu_activity_dialog_not_enough_coins_message);
			// Fills in the price, then the balance, for example 500 and 300, so the text uses the
			// coin count at the time of showing.
			message = String.format(message, manager.getCourseDesignerPrice(), manager.getCoins());
			((AlertDialog) dialog).setMessage(message);
			break;
		}
		}
		super.onPrepareDialog(id, dialog);
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
		// position indexes courses, the same list handed to the adapter in onResume, so the two
		// match until the next reload.
		String courseId = courses.get(position).id;
		Intent intent = new Intent(this, CourseDesignerActivity.class);
		intent.putExtra("course_id", courseId);
		startActivity(intent);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Reloaded on every resume, so courses created or changed in the designer appear on
		// return; a new adapter replaces the old one.
		courses = CourseManager.getInstance().listInfos(CourseCategory.MINE);
		CourseInfoAdapter adapter = CourseInfoAdapter.create(this, courses);
		courseList.setAdapter(adapter);
		
		updateButtons();
	}
}
