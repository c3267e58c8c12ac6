/*
 * Runs a round of mini golf on one course. onCreate prepares textures, sounds and preferences,
 * builds a GameController, and stacks three views in a ViewFlipper: the game at child 0, the
 * scoreboard at 1 and the hole browser at 2. It then loads the course from CourseManager. When
 * none is stored, it starts a course content activity for a result and begins the course in
 * onActivityResult. Numbered dialogs handle the next hole, quitting, hole intros and challenge
 * outcomes. onPause and onResume lock and unlock the ball, and onDestroy detaches the listeners
 * and resets the shared notifier.
 */
package net.aldaro.mini_golfoid.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.util.ArrayList;

import net.aldaro.mini_golfoid.MiniGolfoidApplication;
import net.aldaro.mini_golfoid.course.Course;
import net.aldaro.mini_golfoid.course.Hole;
import net.aldaro.mini_golfoid.course.Infos;
import net.aldaro.mini_golfoid.api.ChallengeType;
import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.api.PlayerState;
import net.aldaro.mini_golfoid.game.GameController;
import net.aldaro.mini_golfoid.sound.LoadListener;
import net.aldaro.mini_golfoid.sound.SoundManager;
import net.aldaro.mini_golfoid.views.ElementBrowserView;
import net.aldaro.mini_golfoid.views.ElementRenderer;
import net.aldaro.mini_golfoid.views.GameView;
import net.aldaro.mini_golfoid.views.ScoreboardView;
import net.aldaro.mini_golfoid_free.R;

import org.json.JSONException;
import org.json.JSONObject;

public class GameActivity extends Activity implements LoadListener {
	
	/**
	 * Created in onCreate and used by the menu, key, dialog-driven and lifecycle methods below.
	 */
	GameController game;
	private LinearLayout rootLayout;
	/**
	 * showElementBrowser sets animEnter and animExit on the flipper; animReturn is built in
	 * onCreate and moves a view from its place up by one parent height.
	 */
	Animation animEnter, animReturn, animExit;
	
	private ElementBrowserView elementBrowser;
	private GameView gameView;
	ScoreboardView scoreBoardView;
	ViewFlipper viewFlipper;
	/**
	 * Read by dialog 3 for its message; holeIndex is zero-based and appears in the title plus one,
	 * so index 0 shows as 1.
	 */
	String holeName; 
	int holeIndex;
	SharedPreferences preferences;
	boolean roundOver;
	/**
	 * Taken from the launch intent, or the built-in test course when absent; onActivityResult also
	 * writes it into the infos of a returned course.
	 */
	private String courseId;
	private String challengeResultMessage;

	/**
	 * start_hole is put only when startHole is non-null; onCreate reads its absence as -1 and then
	 * starts at hole 0 outside practice mode.
	 */
	public static Intent createIntent(Context context, String courseId, Integer startHole) {
		Intent intent = new Intent(context, GameActivity.class);
		intent.putExtra("course_id", courseId);
		if (startHole != null) intent.putExtra("start_hole", startHole.intValue());
		return intent;
	}
	
	/**
	 * If the caller needs a newer version than the installed infos report, the start goes through
	 * downloadCourse with a callback that holds the intent. With no local infos, the activity
	 * starts directly.
	 */
	public static void startGame(Context context, String courseId, Integer startHole, Integer minRequiredCourseVersion) {
		Intent intent = createIntent(context, courseId, startHole);
		CourseManager cm = CourseManager.getInstance();
		Infos infos = cm.getInfos(courseId);
		// Example: required 5 with installed 4 downloads first; required 4 with installed 4, or no
		// required version, starts at once.
		if (minRequiredCourseVersion != null && infos != null && minRequiredCourseVersion.intValue()>infos.version) {
			cm.downloadCourse(courseId, true, new IntentStartCallback(context, intent));
		} else {
			context.startActivity(intent);
		}
	}
	
	final void showElementBrowser() {
		// Labels are set only while the browser has no elements, so they are assigned once per
		// activity: hole index 0 becomes #1 and index 1 becomes #2. onDestroy clears the elements
		// again.
		if (elementBrowser.getElements()==null) {
			ArrayList<Hole> holes = game.getCourse().getHoles();
			for (int i=0; i<holes.size(); i++) {
				holes.get(i).setLabel("#"+(i+1));
			}
			elementBrowser.setElements(holes);
		}
		// animEnter slides the browser down from one parent height above, while animExit has zero
		// travel and holds the game view in place for the same 500 ms.
		viewFlipper.setInAnimation(animEnter);
		viewFlipper.setOutAnimation(animExit);
		viewFlipper.setDisplayedChild(2);
	}

	/**
	 * Dialog 8: the scores are dropped and the player picks a hole to go on in practice.
	 */
	void restartGame() {
		game.setPractice(true);
		showElementBrowser();
	}

	void confirmQuit() {
		// Input is locked first in both branches, so dialog 2 opens with ball input already
		// locked.
		game.lockBallInput();
		// A practice round stops the ball and finishes without a prompt; any other round asks
		// first through dialog 2.
		if (game.isPractice()) {
			game.stopBall();
			finish();
		} else {
			showDialog(2);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 belongs to the course content activity started at the end of onCreate.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			Course course = null;
			// A parcelled course is preferred over course_json; unparsable JSON leaves course
			// null, and then nothing starts.
			if (data.hasExtra("course")) {
				course = data.getParcelableExtra("course");
			} else if (data.hasExtra("course_json")) {
				try {
					course = Course.fromJson(new JSONObject(data.getStringExtra("course_json")));
				} catch (JSONException e) {
				}
			}
			if (course != null) {
				// The returned course gets infos with empty text fields, easy difficulty and this
				// activity's courseId, and then starts at hole 0.
				course.setInfos(new Infos("", "", "", "", Infos.Difficulty.EASY, courseId));
				game.startCourse(course, 0);
			}
		}
	}

	@Override
	public void onBackPressed() {
		confirmQuit();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MiniGolfoidApplication.trackActivity(this);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// hide the action bar on devices that have one
		try {
			// As in the other screens, a missing getActionBar method or a null action bar is
			// swallowed by the empty catch.
			Object o = getClass().getMethod("getActionBar").invoke(this, null);
			o.getClass().getMethod("hide").invoke(o, null);
		} catch (Exception e) {
		}

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		// volume keys adjust the music stream
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		ElementRenderer.loadTextures(this);
		SoundManager soundManager = ((MiniGolfoidApplication) getApplication()).getSoundManager();
		soundManager.reloadPreferences();
		// Started from a shortcut, the menu has not created the course folders nor loaded the
		// sounds yet.
		if (!soundManager.isLoaded()) {
			// Progress from loadSounds reaches onProgress, which ignores it.
			CourseManager.getInstance().initCourses();
			soundManager.loadSounds(this, this);
		}
		// The old physics stays on unless the game_use_old_physics preference is false.
		game = new GameController(soundManager, preferences.getBoolean("game_use_old_physics", true));
		game.setHoleListener(new GameActivityResultListener(this));
		
		scoreBoardView = new ScoreboardView(this);
		scoreBoardView.setEventListener(new GameActivityRestoreListener(this));

		gameView = new GameView(this);
		gameView.setGame(game);
		// Build.VERSION.SDK holds the API level as a numeric string; from level 11 on, the game
		// view also gets a menu key listener.
		if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
			gameView.setMenuKeyListener(new GameMenuKeyListener(this));
		}

		elementBrowser = new ElementBrowserView(this, null);
		elementBrowser.setNumColumns(4);
		elementBrowser.setBackgroundColor(Color.BLACK);
		elementBrowser.setOnItemClickListener(new GameCourseSelectListener(this));
		
		viewFlipper = new ViewFlipper(this);
		// The addView order fixes the child indexes 0 game, 1 scoreboard and 2 browser, and
		// showElementBrowser relies on index 2.
		viewFlipper.addView(gameView);
		viewFlipper.addView(scoreBoardView);
		viewFlipper.addView(elementBrowser);

		// Offsets are fractions of the parent size: animEnter moves y from -1 to 0, entering from
		// above; animReturn moves y from 0 to -1, leaving upward; animExit does not move.
		animEnter = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -1,
				Animation.RELATIVE_TO_PARENT, 0);
		animEnter.setDuration(500);
		animEnter.setInterpolator(new AccelerateInterpolator());
		animReturn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, -1);
		animReturn.setDuration(500);
		animReturn.setInterpolator(new AccelerateInterpolator());
		animExit = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0);
		animExit.setDuration(500);
		
		rootLayout = new LinearLayout(this); 
		rootLayout.addView(viewFlipper);
		setContentView(rootLayout);

		Intent intent = getIntent();

		courseId = intent.getStringExtra("course_id");
		if (courseId == null) {
			// A missing course_id falls back to the built-in test course.
			courseId = "net.aldaro.mini_golfoid.builtin_courses.Test";
		}
		
		Course start_c = CourseManager.getInstance().loadCourse(courseId);
		if (start_c != null) {
			// Courses with a protocol above 3 are refused with a toast, and the activity closes.
			if (start_c.getInfos().protocol > 3) {
				Toast.makeText(this, R.string.game_activity_course_protocol_error, Toast.LENGTH_LONG).show();
				finish();
			} else {
				int start_hole = intent.getIntExtra("start_hole", -1);
				// A given start hole puts the game in practice, so a round begun mid-course runs
				// in practice mode; no start hole means index 0 and a normal round.
				if (start_hole == -1) start_hole = 0;
				else game.setPractice(true);
				
				game.startCourse(start_c, start_hole);
			}
		} else {
			Intent contentIntent = new Intent();
			// Built-in ids name an activity class inside this package. Any other id is taken as a
			// package name whose CourseContent class is started, so id a.b starts
			// a.b.CourseContent.
			if (courseId.contains("builtin_courses")) contentIntent.setClassName(getPackageName(), courseId);
			else contentIntent.setClassName(courseId, courseId+".CourseContent");
			try {
				// The result arrives in onActivityResult with request code 1; if no such activity
				// exists, the exception is ignored and no course starts.
				startActivityForResult(contentIntent, 1);
			} catch (ActivityNotFoundException e) {}
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Ids 5 to 7, and any id not listed below, return null.
		AlertDialog dialog = null;
		switch(id) {
			case 1: {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setTitle(R.string.game_activity_dialog_confirm_next_hole_title);
				builder.setMessage(R.string.game_activity_dialog_confirm_next_hole_msg);
				builder.setPositiveButton(R.string.game_activity_dialog_confirm_next_hole_bt_ok, new GameContinueListener(this));
				builder.setNegativeButton(R.string.game_activity_dialog_confirm_next_hole_bt_cancel, null);
				dialog = builder.create();
				break;
			}
			case 2:{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setTitle(R.string.game_activity_dialog_confirm_quit_title);
				builder.setMessage(R.string.game_activity_dialog_confirm_quit_msg);
				builder.setPositiveButton(R.string.game_activity_dialog_confirm_quit_bt_ok, new GameLeaveListener(this));
				builder.setNegativeButton(R.string.game_activity_dialog_confirm_quit_bt_cancel, new GameActivityRetryListener(this));
				dialog = builder.create();
				break;
			}
			case 3:{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setTitle(getString(R.string.game_activity_dialog_hole_message_title)+" "+(holeIndex+1));
				builder.setMessage(holeName);
				builder.setPositiveButton(R.string.game_activity_dialog_hole_message_bt_play, new GameActivityResetListener(this));
				dialog = builder.create();
				break;
			}
			case 4:{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setTitle(R.string.game_activity_dialog_course_protocol_mismatch_title);
				builder.setMessage(R.string.game_activity_dialog_course_protocol_mismatch_msg);
				builder.setPositiveButton(R.string.game_activity_dialog_course_protocol_mismatch_bt_ok, new GameActivityExitListener(this));
				dialog = builder.create();
				break;
			}
			case 9:{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setTitle(R.string.game_activity_dialog_error_submitting_score_title);
				builder.setMessage(R.string.game_activity_dialog_error_submitting_score_msg);
				builder.setPositiveButton(android.R.string.ok, new GameActivityDismissExitListener(this));
				dialog = builder.create();
				break;
			}
			case 10:{
				AlertDialog.Builder b = new AlertDialog.Builder(this);
				b.setIcon(android.R.drawable.ic_dialog_info);
				b.setTitle(R.string.game_activity_dialog_score_challenge_submitted_title);
				b.setMessage(R.string.game_activity_dialog_score_challenge_submitted_msg);
				b.setPositiveButton(android.R.string.ok, new GameQuitDialogListener(this));
				dialog = b.create();
				break;
			}
			case 8:{
				AlertDialog.Builder b = new AlertDialog.Builder(this);
				b.setIcon(android.R.drawable.ic_dialog_alert);
				b.setTitle(R.string.game_activity_dialog_will_discard_scores_title);
				b.setMessage(R.string.game_activity_dialog_will_discard_scores_msg);
				b.setPositiveButton(android.R.string.ok, new GameActivityRestartListener(this));
				b.setNegativeButton(android.R.string.cancel, null);
				dialog = b.create();
				break;
			}
			case 11:{
				AlertDialog.Builder b = new AlertDialog.Builder(this);
				b.setIcon(android.R.drawable.ic_dialog_info);
				b.setTitle(R.string.game_activity_dialog_challenge_result_title);
				// The message starts empty and is filled from challengeResultMessage by
				// onPrepareDialog before each showing.
				b.setMessage("");
				b.setPositiveButton(android.R.string.ok, new GameQuitConfirmListener(this));
				dialog = b.create();
				break;
			}
		}
		return dialog;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, 1, Menu.NONE, R.string.game_activity_next_hole).setIcon(R.drawable.ic_menu_forward);
		PlayerState notifier = CourseManager.getInstance().getNotifier();
		// Jump to hole is offered only while the notifier reports no challenge.
		if (notifier.getState() == ChallengeType.NONE) {
			menu.add(Menu.NONE, 2, Menu.NONE, R.string.game_activity_jump_to_hole).setIcon(android.R.drawable.ic_menu_set_as);
		}
		menu.add(Menu.NONE, 3, Menu.NONE, R.string.game_activity_quit).setIcon(R.drawable.ic_menu_home);
		return true;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The ball is stopped and the controller detached from its listener, view and scoreboard.
		// Resetting the notifier keeps challenge state out of the next game.
		game.stopBall();
		game.setHoleListener(null);
		gameView.setGame(null);
		scoreBoardView.setEventListener(null);
		elementBrowser.setElements(null);
		CourseManager.getInstance().getNotifier().reset();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The game gets the first chance at every key; only keys it does not handle go on to the
		// default handling.
		return game.handleKey(keyCode, event)?true:super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
			case 1:{
				showDialog(1);
				break;
			}
			case 2:{
				// Jumping holes goes straight to the browser in practice; in any other round
				// dialog 8 asks first.
				if (game.isPractice()) {
					showElementBrowser();
				} else {
					showDialog(8);
				}
				break;
			}
			case 3: {
				confirmQuit();
			}
		}
		// Returning true marks every selection as handled, unknown ids included.
		return true;
	}
	
	@Override
	public void onProgress(int step, int total) {
	}

	@Override
	protected void onPause() {
		// Paired with unlockBall in onResume.
		game.lockBall();
		super.onPause();
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch(id) {
			case 3:{
				// Dialog 3 is reused across holes, so its title and message are refreshed from
				// holeIndex and holeName before each showing.
				AlertDialog ad = (AlertDialog) dialog;
				ad.setTitle(getString(R.string.game_activity_dialog_hole_message_title)+" "+(holeIndex+1));
				ad.setMessage(holeName);
				break;
			}
			case 11:{
				AlertDialog ad = (AlertDialog) dialog;
				ad.setMessage(challengeResultMessage);
				break;
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		game.unlockBall();
	}
}
