/*
 * Runs a scripted tutorial on a one-hole course built in code. Info dialogs 1 to 5 alternate with
 * two demo animations, in which the activity feeds synthetic touch events to the GameController
 * and mirrors each one on a TutorialGestureView overlay. The step field selects the script and
 * stepFrame the position in it. The animate methods queue stepRunnable on the Handler once per 200
 * ms frame, and the end of each demo opens the next dialog, while scoring the hole opens dialog 5.
 * Pausing locks the ball and resuming unlocks it.
 */
package net.aldaro.mini_golfoid.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Path;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.ArrayList;

import net.aldaro.mini_golfoid.MiniGolfoidApplication;
import net.aldaro.mini_golfoid.sound.SoundManager;
import net.aldaro.mini_golfoid.course.Course;
import net.aldaro.mini_golfoid.course.Hole;
import net.aldaro.mini_golfoid.course.Infos;
import net.aldaro.mini_golfoid.course.Infos.Difficulty;
import net.aldaro.mini_golfoid.course.Plane;
import net.aldaro.mini_golfoid.course.Start;
import net.aldaro.mini_golfoid.course.Target;
import net.aldaro.mini_golfoid.course.Wall;
import net.aldaro.mini_golfoid.course.path.RecordingPath;
import net.aldaro.mini_golfoid.game.GameController;
import net.aldaro.mini_golfoid.game.HoleListener;
import net.aldaro.mini_golfoid.views.GameView;
import net.aldaro.mini_golfoid_free.R;

public class TutorialActivity extends Activity implements HoleListener {
	/**
	 * Set to null in onDestroy; advanceDemoFrame checks for that, so frames still queued after
	 * destruction do nothing there.
	 */
	private GameController game;
	private GameView gameView;
	private TutorialGestureView overlay;
	private Handler handler;
	private Runnable stepRunnable;
	/**
	 * 0 at dialog 1, 1 from showStep2Prompt, 2 and 3 during the demos; advanceDemoFrame only
	 * reacts to 2 and 3.
	 */
	private int step;
	/**
	 * Frame within the current demo, reset to 0 by each animate method and increased once per
	 * advanceDemoFrame call.
	 */
	private int stepFrame;
	
	@Override
	public void onHoleScored() {
		showDialog(5);
	}

	@Override
	public void onHoleStart(int index, String message) {}

	@Override
	public void onCourseEnd() {}

	@Override
	public void onPracticeEnd() {}

	protected Course createTutorialCourse() {
        Infos infos = new Infos("Tutorial course", "Tutorial course", "Tutorial course", "Tutorial course", Difficulty.EASY, "tutorial");
		Course course = new Course(infos);
		// 480 by 320 hole: the grass plane covers all of it, and the wall rect is inset 10 on each
		// side, from (10,10) to (470,310).
		Hole hole = new Hole(480, 320);
		hole.setStrokes(1, 10);
		ArrayList elements = hole.getElements();
		
		RecordingPath path = new RecordingPath();
		path.addRectBounds(0, 0, 480, 320, Path.Direction.CW);
		elements.add(new Plane(path, Plane.Material.GRASS));
		
		path = new RecordingPath();
		path.addRectBounds(10, 10, 480-10, 320-10, Path.Direction.CW);
		elements.add(new Wall(path));
		
        elements.add(new Target(430, 160, 8));
        
        elements.add(new Start(50, 160, 5));

        hole.refresh();
        course.getHoles().add(hole);
        
        return course;
	}
	
	protected void showStep2Prompt() {
		step = 1;
		// Any exception from showDialog ends the tutorial with finish instead of crashing the
		// activity.
		try {
			showDialog(2);
		} catch(Exception e) {
			finish();
		}
	}
	
	protected void animateStep2() {
		step = 2;
		stepFrame = 0;
		// All 60 runs are queued at once, at start plus 0, 200, ..., 11800 ms, so this demo lasts
		// 12 s.
		final long frameInterval = 200;
		final int frameCount = 60;
		long startTime = SystemClock.uptimeMillis();
		for(int i=0; i<frameCount; i++) {
			handler.postAtTime(stepRunnable, startTime+frameInterval*i);
		}
	}
	
	/**
	 * Schedules 30 frames of 200 ms, 6 s in total.
	 */
	protected void animateStep3() {
		step = 3;
		stepFrame = 0;
		overlay.reset();
		final long frameInterval = 200;
		final int frameCount = 30;
		long startTime = SystemClock.uptimeMillis();
		for(int i=0; i<frameCount; i++) {
			handler.postAtTime(stepRunnable, startTime+frameInterval*i);
		}
	}
	
	protected void showStep4Prompt() {
		overlay.reset();
	}
	
	protected void advanceDemoFrame() {
		if(game==null) return;
		
		int width = gameView.getWidth();
		int height = gameView.getHeight();
		MotionEvent event;
		int x;
		int y;
		switch(step) {
		case 2:
			// Step 2 script: frame 0 presses at (50,240), frames 1 to 19 drag right, 20 to 29 drag
			// up, 30 to 39 drag back down, and every frame from 40 to 59 sends ACTION_UP at
			// (380,223).
			if(stepFrame==0) {
				x = 50;
				y = 240;
				event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
				game.handleTouch(event, width, height);
				overlay.showTouch(x, y);
			} else if(stepFrame>0 && stepFrame<20){
				// 0: x=50 y=240
				// 19: x=380, y=240
				x = 50+(330*stepFrame)/19;
				y = 240;
				event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0);
				game.handleTouch(event, width, height);
				overlay.showMove(x, y);
			} else if(stepFrame>=20 && stepFrame<30){
				x = 380;
				// y falls from 240 at frame 20 to 80 at frame 29, e.g. frame 25 gives 240-1600/18
				// = 240-88 = 152.
				y = 240-(320*(stepFrame-20))/18;
				event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0);
				game.handleTouch(event, width, height);
				overlay.showMove(x, y);
			} else if(stepFrame>=30 && stepFrame<40){
				x = 380;
				// Mirrors the climb through 40-stepFrame, so y runs from 63 at frame 30 back to
				// 223 at frame 39, the y used by the release.
				y = 240-(320*(40-stepFrame))/18;
				event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0);
				game.handleTouch(event, width, height);
				overlay.showMove(x, y);
			} else {
				x = 380;
				y = 223;
				overlay.showRelease();
				event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0);
                game.handleTouch(event, width, height);
			}
			stepFrame++;
			// Checked after the increment, so the run for frame 59, the last one queued, opens
			// dialog 3.
			if(stepFrame==60) {
				try {
					showDialog(3);
				} catch(Exception e) {
					finish();
				}
			}
			break;
		case 3:
			// Step 3 script: press at (50,50), drag down and right to (100,270) over frames 1 to
			// 19, then ACTION_UP at (50,270) on each of frames 20 to 29.
			if(stepFrame==0) {
				x = 50;
				y = 50;
				event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
				game.handleTouch(event, width, height);
				overlay.showTouch(x, y);
			} else if(stepFrame>0 && stepFrame<20){
				// 0: x=50 y=50
				// 19: x=100, y=270
				x = 50+(50*stepFrame)/19;
				// E.g. frame 10 gives x = 50+500/19 = 76 and y = 50+2200/19 = 165.
				y = 50+(220*stepFrame)/19;
				event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0);
				game.handleTouch(event, width, height);
				overlay.showMove(x, y);
			} else {
				x = 50;
				y = 270;
				overlay.showRelease();
				event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0);
                game.handleTouch(event, width, height);
			}
			
			stepFrame++;
			// 30 matches animateStep3's frame count, so its last queued run opens dialog 4.
			if(stepFrame==30) {
				try {
					showDialog(4);
				} catch(Exception e) {
					finish();
				}
			}
			break;
		}
	}
	
    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Volume keys then change the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // requestWindowFeature must precede setContentView, which comes later in this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		try {
			// hide action bar if possible
			Method getActionBarMethod = this.getClass().getMethod("getActionBar");
			Object actionBar = getActionBarMethod.invoke(this);
			Method hideActionBarMethod = actionBar.getClass().getMethod("hide");
			hideActionBarMethod.invoke(actionBar);
		} catch(Exception e) {
			// safely ignore if not supported
		}
		
		SoundManager sm = ((MiniGolfoidApplication)getApplication()).getSoundManager();
		sm.reloadPreferences();
		game = new GameController(sm, false);
		game.setHoleListener(this);
		gameView = new GameView(this);
        gameView.setGame(game);
        overlay = new TutorialGestureView(this, this);
	    handler = new Handler();
		
        Course course = createTutorialCourse();
        game.startCourse(course, 0);

        setContentView(gameView);
        // Added after gameView at full size, so the overlay draws on top of the game.
        addContentView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        // Created before dialog 1 is shown, so it exists before any animate method can post it.
        stepRunnable = new TutorialRunnable(this);
        
        step = 0;
        showDialog(1);
    }

	@Override
	protected Dialog onCreateDialog(int id) {
		// Managed dialogs are built once per id and then reused unless removed, so each listener
		// below is created at most once per activity instance.
		AlertDialog dialog;
    	AlertDialog.Builder builder;
		switch(id) {
		case 1:
        	builder = new AlertDialog.Builder(this);
        	builder.setIcon(android.R.drawable.ic_dialog_info);
        	builder.setMessage(R.string.tutorial_activity_step_1);
        	builder.setPositiveButton(android.R.string.ok, new TutorialFirstDialogListener(this));
        	dialog = builder.create();
        	break;
		case 2:
        	builder = new AlertDialog.Builder(this);
        	builder.setIcon(android.R.drawable.ic_dialog_info);
        	builder.setMessage(R.string.tutorial_activity_step_2);
        	builder.setPositiveButton(R.string.tutorial_activity_see_example, new TutorialSecondDialogListener(this));
        	dialog = builder.create();
			break;
		case 3:
        	builder = new AlertDialog.Builder(this);
        	builder.setIcon(android.R.drawable.ic_dialog_info);
        	builder.setMessage(R.string.tutorial_activity_step_3);
        	builder.setPositiveButton(R.string.tutorial_activity_see_example, new TutorialThirdDialogListener(this));
        	dialog = builder.create();
			break;
		case 4:
        	builder = new AlertDialog.Builder(this);
        	builder.setIcon(android.R.drawable.ic_dialog_info);
        	builder.setMessage(R.string.tutorial_activity_step_4);
        	builder.setPositiveButton(android.R.string.ok, new TutorialFourthDialogListener(this));
        	dialog = builder.create();
		    break;
		case 5:
        	builder = new AlertDialog.Builder(this);
        	builder.setIcon(android.R.drawable.ic_dialog_info);
        	builder.setMessage(R.string.tutorial_activity_finish);
        	builder.setPositiveButton(android.R.string.ok, new TutorialFinishDialogListener(this));
        	dialog = builder.create();
            break;
		default:
			dialog = null;
		}

    	return dialog;
	}


    @Override
    public void onDestroy() {
        // Unhooks this activity and the view from the controller before dropping it; queued frames
        // then meet advanceDemoFrame's null check.
        game.stopBall();
        game.setHoleListener(null);
        gameView.setGame(null);
        game = null;

        super.onDestroy();
    }

    // keys
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys the game consumes stop here; the rest get the default Activity handling.
        if(game.handleKey(keyCode, event)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // pause / resume methods
    @Override
    protected void onPause() {
    	// Paired with unlockBall in onResume.
    	game.lockBall();

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        game.unlockBall();
    }
}
