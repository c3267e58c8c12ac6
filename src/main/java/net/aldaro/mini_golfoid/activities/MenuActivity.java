/*
 * Runs the game's main menu. A ViewFlipper holds a root page and four sub-pages, and one click
 * handler either flips to a sub-page, flips back to the root, or starts another activity or a VIEW
 * intent. navigationDepth counts page switches, so the Back key first returns to the root page
 * before the activity's default Back handling applies. On creation, if the shared SoundManager
 * reports it is not loaded, the loading dialog is shown and a MenuLoadThread is started with that
 * manager. Progress reported through onProgress is posted to the handler made in onCreate.
 * onResume passes the activity to MiniGolfoidApplication.trackActivity and resets the course
 * manager's notifier.
 */
package net.aldaro.mini_golfoid.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ViewFlipper;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Locale;

import net.aldaro.mini_golfoid.MiniGolfoidApplication;
import net.aldaro.mini_golfoid.sound.LoadListener;
import net.aldaro.mini_golfoid.sound.SoundManager;
import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid_free.R;

public class MenuActivity extends Activity implements View.OnClickListener, LoadListener {		
	/**
	 * Child indexes in the ViewFlipper, each one more than the last (main 0, play 1, scores 2,
	 * profile 3, more 4). They only show the intended pages if the layout orders its children the
	 * same way.
	 */
	private static final int PAGE_MAIN = 0;
	private static final int PAGE_PLAY = PAGE_MAIN+1;
	private static final int PAGE_SCORES = PAGE_PLAY+1;
	private static final int PAGE_PROFILE = PAGE_SCORES+1;
	private static final int PAGE_MORE = PAGE_PROFILE+1;
	
	/**
	 * Ids passed to showDialog and switched on in onCreateDialog.
	 */
	static final int DIALOG_LOAD = 1;
	private static final int DIALOG_WHATS_NEW_ID = 2;
	private static final int DIALOG_DESIGNER_NOT_AVAILABLE = 3;
	
	private ViewFlipper viewFlipper;
	/**
	 * Built in onCreate as 500 ms horizontal slides, each moving one full parent width.
	 */
	private Animation slideInFromRight;
    private Animation slideOutToLeft;
    private Animation slideInFromLeft;
    private Animation slideOutToRight;

    /**
     * Pages opened with showPage minus returns through goBack. onKeyDown only takes over Back
     * while this is above zero. Example: tapping play gives 1, and Back then gives 0.
     */
    private int navigationDepth;
	
	View playButton;
	View designCourseButton;
	View scoresButton;
	View profileButton;
	View moreButton;
	
	View singlePlayButton;
	View tournamentsButton;
	View challengesButton;
	View playBackButton;
	
	View globalScoresButton;
	View achievementsButton;
	View localScoresButton;
	View scoresBackButton;
	
	View userInfosButton;
	View profileSettingsButton;
	View profileBackButton;
	
	View moreAppsButton;
	View moreVideosButton;
	View moreRateButton;
	View moreBackButton;
	
	/**
	 * Assigned when onCreateDialog builds DIALOG_LOAD. onProgress checks it for null before
	 * posting.
	 */
	ProgressDialog loadingDialog;
	
	/**
	 * Created in onCreate, so posted runnables run on the thread that ran onCreate.
	 */
	Handler handler;
	
	String packageName;
	String versionName;
		
	/**
	 * Picks the French raw resource when the default locale's language is French, and the English
	 * one otherwise. It then reads the whole resource in 1024-char chunks using the platform
	 * default charset. Read errors are caught and ignored, so the result holds whatever was read
	 * before the error. Closing the reader in finally also closes the raw stream under it.
	 */
	private String readWhatsNewText() {
		Locale l = Locale.getDefault();
		
		int sourceRes;
		if (l.getLanguage().equals(Locale.FRENCH.getLanguage())) {
			sourceRes = R.raw.whats_new_fr;
		} else {
			sourceRes = R.raw.whats_new_en;
		}
		
		Resources resources = getResources();
		StringBuilder sb = new StringBuilder();

		InputStream input = resources.openRawResource(sourceRes);

		InputStreamReader input_reader = new InputStreamReader(input);

		char[] buf = new char[1024];
		int r;
		try {
			while((r=input_reader.read(buf))!=-1){
				sb.append(buf, 0, r);
			}
		} catch (Exception e) {
		} finally {
			try { input_reader.close(); } catch (Exception e) {}
		}
		
		return sb.toString();
	}
	
	/**
	 * Clears both flipper animations first, so the switch is instant, then counts one level
	 * deeper. Example: from the root, the play button shows child 1 and navigationDepth goes from
	 * 0 to 1.
	 */
	private void showPage(int pageIndex) {
		viewFlipper.setInAnimation(null);
        viewFlipper.setOutAnimation(null);
        viewFlipper.setDisplayedChild(pageIndex);

        navigationDepth++;
	}
	
	/**
	 * Returns to the root page whichever page is shown, and counts one level back up.
	 */
	private void goBack() {
    	viewFlipper.setInAnimation(null);
        viewFlipper.setOutAnimation(null);
        viewFlipper.setDisplayedChild(PAGE_MAIN);
        
        navigationDepth--;
	}

	// load progress
	@Override
	public void onProgress(int step, int total) {
		// Progress that arrives before the dialog exists is dropped. Otherwise a ProgressUpdater
		// with this activity, step and total runs on the handler's thread.
		if(loadingDialog != null) {
			handler.post(new ProgressUpdater(this, step, total));
		}
	}
			
	/**
	 * Compares v by identity against the views found in onCreate. The first match wins, and a view
	 * matching none is ignored.
	 */
	public void onClick(View v) {
    	if(v == playButton) {
    		showPage(PAGE_PLAY);
    	} else if(v == designCourseButton) {
    		// Build.VERSION.SDK is the API level as a string. Example: "3" parses to 3, which is
    		// below 4, so the dialog is shown instead of the designer.
    		if(Integer.parseInt(Build.VERSION.SDK)<4) {
                showDialog(DIALOG_DESIGNER_NOT_AVAILABLE);
            } else {
                startActivity(new Intent(this, CourseDesignerMenuActivity.class));
            }
    	} else if(v == scoresButton) {
    		showPage(PAGE_SCORES);
    	} else if(v == profileButton) {
    		showPage(PAGE_PROFILE);
    	} else if(v == moreButton) {
    		showPage(PAGE_MORE);
    	} else if(v == playBackButton || v == scoresBackButton || v == profileBackButton || v == moreBackButton) {
    		goBack();
    	// play
    	} else if(v == singlePlayButton) {
    		startActivity(new Intent(this, CourseChooserActivity.class));
    	} else if(v == tournamentsButton) {
    		startActivity(new Intent(this, TournamentsActivity.class));
    	} else if(v == challengesButton) {
    		startActivity(new Intent(this, ChallengesActivity.class));
    	// scores
    	} else if(v == globalScoresButton) {
    		startActivity(new Intent(this, GlobalHighScoresActivity.class));
    	} else if(v == achievementsButton) {
    		startActivity(new Intent(this, AchievementsActivity.class));
    	} else if(v == localScoresButton) {
    		startActivity(new Intent(this, MyScoresActivity.class));
    	// profile
    	} else if(v == userInfosButton) {
    		startActivity(new Intent(this, ProfileActivity.class));
    	} else if(v == profileSettingsButton) {
    		startActivity(new Intent(this, SettingsActivity.class));
    	// more
    	} else if(v == moreAppsButton) {
    		startActivity(new Intent(this, PromoActivity.class));
    	} else if(v == moreVideosButton) {
    		// Opens a video search in whichever app handles a VIEW intent for that web address.
    		Intent i = new Intent("android.intent.action.VIEW", Uri.parse("http://www.youtube.com/results?search_type=videos&search_query=examplestudio&search_sort=video_view_count"));
    		startActivity(i);
    	} else if(v == moreRateButton) {
    		// Opens the app's store page through a VIEW intent on a web address.
    		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://market.android.com/details?id=net.aldaro.mini_golfoid_free"));
    		startActivity(intent);
    	}
	}
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        packageName = getPackageName();
        try {
			// Falls back to "unknown" if the package manager cannot find this package.
			versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionName = "unknown";
		}
        
        // The hardware volume keys then adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
    	// getActionBar is looked up by reflection, so this code also runs on API levels without
    	// it. Any failure, including a missing method or a null action bar, is caught and the bar
    	// stays as it is.
    	try {		
			Method m_getActionBar = getClass().getMethod("getActionBar");
			Object action_bar = m_getActionBar.invoke(this);
			Method hide = action_bar.getClass().getMethod("hide");
			hide.invoke(action_bar);
		} catch (Exception e) {
		}
        
        // Must come before every findViewById below, or those lookups find nothing.
        setContentView(R.layout.menu_activity);
        viewFlipper = (ViewFlipper) findViewById(R.id.menu_activity_view_flipper);

        // root
        playButton = findViewById(R.id.menu_activity_button_main_play);
        designCourseButton = findViewById(R.id.menu_activity_button_main_design_course);
        scoresButton = findViewById(R.id.menu_activity_button_main_scores);
        profileButton = findViewById(R.id.menu_activity_button_main_profile);
        moreButton = findViewById(R.id.menu_activity_button_main_more);
        
        // play
        singlePlayButton = findViewById(R.id.menu_activity_button_play_single);
        tournamentsButton = findViewById(R.id.menu_activity_button_play_tournaments);
        challengesButton = findViewById(R.id.menu_activity_button_play_challenges);
        playBackButton = findViewById(R.id.menu_activity_button_play_back);
        
        // scores
        globalScoresButton = findViewById(R.id.menu_activity_button_scores_global);
        achievementsButton = findViewById(R.id.menu_activity_button_scores_achievements);
        localScoresButton = findViewById(R.id.menu_activity_button_scores_local);
        scoresBackButton = findViewById(R.id.menu_activity_button_scores_back);
        
        // profile
        userInfosButton = findViewById(R.id.menu_activity_button_profile_user_infos);
        profileSettingsButton = findViewById(R.id.menu_activity_button_profile_settings);
        profileBackButton = findViewById(R.id.menu_activity_button_profile_back);
        
        // more
        moreAppsButton = findViewById(R.id.menu_activity_button_more_apps);
        moreVideosButton = findViewById(R.id.menu_activity_button_more_videos);
        moreRateButton = findViewById(R.id.menu_activity_button_more_rate);
        moreBackButton = findViewById(R.id.menu_activity_button_more_back);
        
        // root
        playButton.setOnClickListener(this);
        designCourseButton.setOnClickListener(this);
        scoresButton.setOnClickListener(this);
        profileButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        
        // play
        singlePlayButton.setOnClickListener(this);
        tournamentsButton.setOnClickListener(this);
        challengesButton.setOnClickListener(this);
        playBackButton.setOnClickListener(this);
        
        // scores
        globalScoresButton.setOnClickListener(this);
        localScoresButton.setOnClickListener(this);
        scoresBackButton.setOnClickListener(this);
        
        // profile
        userInfosButton.setOnClickListener(this);
        achievementsButton.setOnClickListener(this);
        profileSettingsButton.setOnClickListener(this);
        profileBackButton.setOnClickListener(this);
        
        // more
        moreAppsButton.setOnClickListener(this);
        moreVideosButton.setOnClickListener(this);
        moreRateButton.setOnClickListener(this);
        moreBackButton.setOnClickListener(this);
        
        // Its listener is registered above, but a disabled button sends no clicks to onClick until
        // it is enabled.
        moreAppsButton.setEnabled(false);
        
        //Set up animations
        slideInFromRight = new TranslateAnimation(
        		Animation.RELATIVE_TO_PARENT,  +1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
        		Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
        );
        // TranslateAnimation takes fromX, toX, fromY, toY, each relative to the parent. From +1.0
        // to 0 enters from one parent width to the right, and from 0 to -1.0 leaves one width to
        // the left. AccelerateInterpolator starts slow and speeds up.
        slideInFromRight.setDuration(500);
        slideInFromRight.setInterpolator(new AccelerateInterpolator());
        slideOutToLeft = new TranslateAnimation(
        		Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  -1.0f,
        		Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
        );
        slideOutToLeft.setDuration(500);
        slideOutToLeft.setInterpolator(new AccelerateInterpolator());
        slideInFromLeft = new TranslateAnimation(
        		Animation.RELATIVE_TO_PARENT,  -1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
        		Animation.RELATIVE_TO_PARENT,   0.0f, Animation.RELATIVE_TO_PARENT,  0.0f
        );
        slideInFromLeft.setDuration(500);
        slideInFromLeft.setInterpolator(new AccelerateInterpolator());
        slideOutToRight = new TranslateAnimation(
        		Animation.RELATIVE_TO_PARENT,   0.0f, Animation.RELATIVE_TO_PARENT,  +1.0f,
        		Animation.RELATIVE_TO_PARENT,   0.0f, Animation.RELATIVE_TO_PARENT,  0.0f
        );
        slideOutToRight.setDuration(500);
        slideOutToRight.setInterpolator(new AccelerateInterpolator());
        
        // Starts at the root page.
        navigationDepth = 0;
        
        handler = new Handler();
		
		// load sounds if needed
		SoundManager sm = ((MiniGolfoidApplication)getApplication()).getSoundManager();
		// showDialog builds the dialog through onCreateDialog before the thread starts, so
		// loadingDialog is already set when progress arrives. If sounds are already loaded,
		// neither step runs.
		if(!sm.isLoaded()) {
            showDialog(DIALOG_LOAD);
			MenuLoadThread loadThread = new MenuLoadThread(this, sm);
			loadThread.start();
		}
    }
    
    @Override
	protected Dialog onCreateDialog(int id) {
		// Each case builds one dialog type. An id matching no case returns null.
		Dialog dialog = null;
		
		switch(id) {
		case DIALOG_LOAD:
	        // Kept in a field so onProgress can check that it exists. The bar runs from 0 to a
	        // maximum of 100.
	        loadingDialog = new ProgressDialog(this);
	        loadingDialog.setTitle(R.string.menu_activity_loading_game_data);
	        loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	        loadingDialog.setProgress(0);
	        loadingDialog.setMax(100);
	        dialog = loadingDialog;
	        break;
		case DIALOG_WHATS_NEW_ID:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setTitle(R.string.menu_activity_dialog_whats_new_title);
			
			WebView webView = new WebView(this);
			String data = readWhatsNewText();
			// With no base URL and a text/html type, the resource text is rendered as HTML markup
			// rather than shown as plain text.
			webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
			builder.setView(webView);
			
			builder.setPositiveButton(android.R.string.ok, new MenuDismissListener(this));
			dialog = builder.create();
			break;
		case DIALOG_DESIGNER_NOT_AVAILABLE:
    		builder = new AlertDialog.Builder(this);
    		builder.setIcon(android.R.drawable.ic_dialog_info);
    		builder.setTitle(R.string.menu_activity_dialog_course_designer_not_available_15_title);
    		builder.setMessage(R.string.menu_activity_dialog_course_designer_not_available_15_message);
    		// A null listener just closes the dialog when OK is pressed.
    		builder.setPositiveButton(android.R.string.ok, null);
    		dialog = builder.create();
    		break;
		}

		return dialog;
	}
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        
    	// Only the first event of a Back press counts (repeat count 0). While a sub-page is open,
    	// the key goes back to the root and is consumed.
    	if((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
    		if(navigationDepth > 0) {
    			goBack();
    			handled = true;
    		}
    	}
    	
    	// Runs at depth 0 and for every other key, so Back pressed at the root gets the activity's
    	// default behaviour.
    	if(!handled) {
            handled = super.onKeyDown(keyCode, event);
    	}
    	
    	return handled;
    }

	@Override
	public void onResume() {
		super.onResume();
		MiniGolfoidApplication.trackActivity(this);
		CourseManager.getInstance().getNotifier().reset();
	}
}
