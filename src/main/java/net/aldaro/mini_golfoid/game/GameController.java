/*
 * Turns touch drags and D-pad presses into shots on a BallPhysics ball, keeps per-hole strokes,
 * durations and pars, and steps through the holes of a course. startCourse or startPractice sets
 * holeIndex one below the first hole and calls nextHole, which loads the next hole into the ball
 * or, past the last one, stops the ball and raises the practice-end or course-end callback. The
 * aiming state (drag origin, angle lock, pad vector) is shared by handleTouch, handleKey and
 * nudgeAim, and shoot ends the aim and launches the ball. The other public methods score
 * penalties, finish holes and play sounds, and they relay changes to the ShotListener and
 * HoleListener when these are set.
 */
package net.aldaro.mini_golfoid.game;

import android.util.FloatMath;
import android.view.KeyEvent;
import android.view.MotionEvent;

import net.aldaro.mini_golfoid.sound.SoundEffect;
import net.aldaro.mini_golfoid.sound.SoundManager;
import net.aldaro.mini_golfoid.course.Course;
import net.aldaro.mini_golfoid.course.Hole;

public class GameController {
	protected Course course;
	protected int holeIndex;
	protected Hole hole;
	private BallPhysics ball;
	protected ShotListener shotListener;
	protected HoleListener holeListener;
	
	private SoundManager sounds;
	protected boolean dragging;
	protected float touchStartX, touchStartY;
	protected boolean angleLocked;
	protected float lockedAngle;
	protected boolean padActive;
	protected float padX, padY;
	
	protected int[] pars;
    protected int[] strokes;
    protected int currentStrokes;
    
    protected long[] durations;
    
    protected boolean practice;
	
	public GameController(SoundManager sounds, boolean useOldPhysics) {
		ball = new BallPhysics(this, useOldPhysics);
		this.sounds = sounds;
	}
	
	public Course getCourse() {
		return course;
	}

	/**
	 * dx and dy are the aim vector as fractions of the view size. Its length goes through a cosine
	 * curve, (1-cos(len*0.7071*pi/2))*6, capped at 1. For example, length 0.25 gives about 0.23,
	 * length 0.5 gives about 0.90, and any length from about 0.53 up gives full power.
	 */
	void shoot(float dx, float dy) {
		float shotPower = FloatMath.sqrt(dx*dx+dy*dy);
        float k = (1-FloatMath.cos(shotPower * 0.7071f*1.5707964f) )*6;
        if (k>1) k=1;
        
        shotPower = k;
		
		ball.setAiming(false);
		if(shotListener!=null)
			shotListener.onAimEnded();
		
		// A drag this short ends the aim without counting a stroke. The stroke is counted and
		// reported before the ball is launched.
		if(shotPower>0.01) {
			currentStrokes++;
			if(shotListener!=null)
				shotListener.onStrokesChanged(currentStrokes);
	
			ball.launch((float)Math.atan2(dy, dx), shotPower);
			
			SoundEffect sound;
			if(shotPower>.75)
				sound = SoundEffect.STROKE_4;
			else if(shotPower>.5)
				sound = SoundEffect.STROKE_3;
			else if(shotPower>.25)
				sound = SoundEffect.STROKE_2;
			else
				sound = SoundEffect.STROKE_1;
			sounds.play(sound);
		}
	}
	
	public void startPractice(int startHole) {
		practice = true;
		// nextHole pre-increments, so startHole is a zero-based index: startHole 0 loads holes[0].
		// nextHole reads course, so a course must already be set by an earlier startCourse.
		holeIndex = startHole-1;
        nextHole();
	}
	
	public void startCourse(Course course, int startHole) {
		this.course = course;
		holeIndex = startHole-1;
        
        int holeCount = this.course.getHoles().size();
        pars = new int[holeCount];
        strokes = new int[holeCount];
        durations = new long[holeCount];
        
        // A new course starts with every stroke and duration at zero, so holes that are not played
        // add nothing to getTotalStrokes.
        for(int i=0; i<holeCount; i++) {
        	pars[i] = this.course.getHoles().get(i).getParStrokes();
        	strokes[i] = 0;
        	durations[i] = 0;
        }
        
        nextHole();
	}
	
	public void setHoleListener(HoleListener holeListener) {
		this.holeListener = holeListener;
	}
	
	public void setShotListener(ShotListener shotListener) {
		this.shotListener = shotListener;
	}
	
	public void setPractice(boolean practice) {
		this.practice = practice;
	}
	
	/**
	 * Returns false for keys it does not use, so the caller can pass them on. The center key
	 * shoots only once an arrow key has started pad aiming.
	 */
	public boolean handleKey(int keyCode, KeyEvent event) {
		boolean handled = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP: 		nudgeAim( 0,-1); break;
		case KeyEvent.KEYCODE_DPAD_RIGHT: 	nudgeAim( 1, 0); break;
		case KeyEvent.KEYCODE_DPAD_DOWN:	nudgeAim( 0, 1); break;
		case KeyEvent.KEYCODE_DPAD_LEFT: 	nudgeAim(-1, 0); break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			if(padActive) {
				shoot(padX, padY);
				padActive = false;
			}
			break;
		default: handled = false;
		}
		return handled;
	}
	
	public boolean handleTouch(MotionEvent event, int w, int h) {
		boolean handled = true;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	// A new drag can start only while the ball is at rest. Starting one cancels any pad
        	// aim in progress.
        	if(!ball.moving) {
        		padActive = false;
        		dragging = true;
        		angleLocked = false;
        		touchStartX = event.getX();
        		touchStartY = event.getY();
        		ball.setTouch(0,0);
        		ball.setAiming(true);
    			if(shotListener!=null)
    				shotListener.onAimStarted();
        	}
            break;
        case MotionEvent.ACTION_UP:
        	if(dragging) {
				// The shot follows the vector from the touch-down point to the release point,
				// scaled by the view width and height.
				float dx = (event.getX()-touchStartX)/w;
				float dy = (event.getY()-touchStartY)/h;
        		dragging = false;
        		shoot(dx, dy);
        	}
            break;
        case MotionEvent.ACTION_MOVE:
        	if(dragging) {
	    		float dx = (event.getX()-touchStartX)/w;
	    		float dy = (event.getY()-touchStartY)/h;
	            float shotPower = FloatMath.sqrt(dx*dx+dy*dy);
	            float k = (1-FloatMath.cos(shotPower * 0.7071f*1.5707964f) )*6;
	            if (k>1) k=1;
	            shotPower = k;
	            
	            float shotAngle = (float) Math.atan2(dy, dx);
	            
	            // atan2 returns values in (-pi, pi]; adding 2*pi maps the angle into [0, 2*pi) so
	            // it can be compared with lockedAngle.
	            if(shotAngle<0) 
		        	shotAngle += 6.2831855f;
	    		
	    		// The direction locks once power passes 0.1. After that, a drag that swings more
	    		// than 90 degrees from the locked angle cancels the aim. The gap wraps around:
	    		// locked 0.2 and current 6.1 differ by 5.9, which becomes 2*pi-5.9, about 0.38, so
	    		// the aim stays live.
	    		if(shotPower > .1 && !angleLocked) {
	    			angleLocked = true;
	    			lockedAngle = shotAngle;
	    			ball.setShotPower(shotPower);
	    		}
	    		else if(angleLocked) {
	    			float angleGap = Math.abs(lockedAngle-shotAngle);
	    			if(angleGap>3.1415927f)
	    				angleGap = 6.2831855f-angleGap;
	    			if(angleGap>1.5707964f) {
	    				dragging = false;
	    				ball.setAiming(false);
	    				if(shotListener!=null)
	    					shotListener.onAimEnded();
	    				// This leaves the switch with handled still true. Because dragging is now
	    				// false, the later ACTION_UP fires no shot.
	    				break;
	    			}
	    		}

	            ball.setTouch(shotAngle, shotPower);
	            if(shotListener!=null)
					shotListener.onPowerChanged(shotPower);
        	}
            break;
        default:
            handled = false;
        }
        
        return handled;
	}
	
	public BallPhysics getBall() {
		return ball;
	}
	
	/**
	 * The first arrow press sets the pad vector to half a unit in that direction, which is power
	 * 0.5. Each later press adds 1/40 of a unit, so 20 more presses to the right reach 1.0. shoot
	 * passes this length through its cosine curve, so a pad length of 0.5 fires at about 0.90.
	 */
	void nudgeAim(float x, float y) {
		if(!ball.moving && !dragging) {
			if(!padActive) {
				padActive = true;
				padX = x/2;
				padY = y/2;
				ball.setAiming(true);
    			if(shotListener!=null)
    				shotListener.onAimStarted();
			}
			else {
				padX += x/40;
				padY += y/40;
			}
			float angle = (float) Math.atan2(padY, padX);
			if(angle<0)
				angle += 6.2831855f;
			float power = FloatMath.sqrt(padX*padX+padY*padY);
			// The length is clamped by putting the vector back on the unit circle at the same
			// angle, so further presses in that direction change nothing.
			if(power>=1) {
				power = 1;
				padX = FloatMath.cos(angle);
				padY = FloatMath.sin(angle);
			}
			ball.setTouch(angle, power);
            if(shotListener!=null)
				shotListener.onPowerChanged(power);
		}
	}
	
	/**
	 * An elastic bounce always plays its own sound. Otherwise the ball's current speed picks the
	 * wall sound: faster impacts use the lower-numbered effects.
	 */
	public void playBounceSound(boolean isElastic) {
        float speed = FloatMath.sqrt(ball.velocityX*ball.velocityX + ball.velocityY*ball.velocityY);
        
        SoundEffect sound;
		if(isElastic)
			sound = SoundEffect.ELASTIC;
		else {
			if(speed>.6) 				sound = SoundEffect.WALL_1;
			else if(speed>.2) 			sound = SoundEffect.WALL_2;
			else if(speed>.15) 			sound = SoundEffect.WALL_3;
			else if(speed>.1) 			sound = SoundEffect.WALL_4;
			else if(speed>.05) 			sound = SoundEffect.WALL_5;
			else 						sound = SoundEffect.WALL_6;
		}
		sounds.play(sound);
	}
	
	public int[] getStrokes() {
		return strokes;
	}
	
	public int[] getPars() {
		return pars;
	}
	
	/**
	 * Sums the per-hole scores, which startCourse must have created. Holes not yet recorded count
	 * as zero.
	 */
	public int getTotalStrokes() {
		int r = 0;
		for(int s : strokes) {
			r += s;
		}
		return r;
	}
	
	public int getCurrentStrokes() {
		return currentStrokes;
	}
	
	public long[] getDurations() {
		return durations;
	}
	
	public int getHoleIndex() {
		return holeIndex;
	}
	
	/**
	 * The stroke count is reset before the index moves, so the new hole starts at zero.
	 */
	public void nextHole() {
		currentStrokes = 0;
		if(++holeIndex==course.getHoles().size()) {
			stopBall();
			if(practice) {
				if(holeListener!=null)
					holeListener.onPracticeEnd();
			}
			else if(getTotalStrokes()>0) {
				if(holeListener!=null)
					holeListener.onCourseEnd();
			}
		}
		else {
			hole = course.getHoles().get(holeIndex);
			ball.setHole(hole);
			
			if(shotListener!=null)
				shotListener.onHoleLoaded();
			
			String message = hole.getLocalizedMessage();
			// A non-empty hole message locks ball input with pointer id 0, the same call
			// lockBallInput makes, before the listener shows the message.
			if(message!=null && !message.equals("")) {
		    	ball.onPointerDown(0);
				if(holeListener!=null)
					holeListener.onHoleStart(holeIndex, message);
			}
		}
	}
	
	/**
	 * Raises the score to the hole's maximum when fewer strokes were taken: with a maximum of 7, 3
	 * strokes become 7, and 9 strokes stay 9. The duration is set to a fixed one hour (3,600,000
	 * ms).
	 */
	public void recordHoleScore() {
		if(hole.getMaxStrokes()>currentStrokes)
			currentStrokes = hole.getMaxStrokes();
		
		strokes[holeIndex] = currentStrokes;
		durations[holeIndex] = 3600*1000;
		
		if(holeListener!=null)
			holeListener.onHoleScored();
	}

	public void stopBall() {
		ball.pause();
	}
	
	/**
	 * Pointer id 1 is used here, apart from id 0, which lockBallInput and nextHole's message lock
	 * use.
	 */
	public void lockBall() {
		ball.onPointerDown(1);
	}
	
	public void unlockBall() {
		ball.onPointerUp(1);
	}
	public void lockBallInput() {
		ball.onPointerDown(0);
	}
	
	public void unlockBallInput() {
		ball.onPointerUp(0);
	}
	
	public boolean isPractice() {
		return practice;
	}

	/**
	 * Adds one penalty stroke and reports it. The ball's position is left to the caller.
	 */
	public void penalizeWater() {
		sounds.play(SoundEffect.WATER);
		sounds.play(SoundEffect.DECEPTION);
		
		currentStrokes++;
    	if(shotListener!=null)
			shotListener.onStrokesChanged(currentStrokes);
		
	}
	
	public void penalizeBallOut() {
		sounds.play(SoundEffect.BALL_OUT);
		sounds.play(SoundEffect.DECEPTION);
		
		currentStrokes++;
    	if(shotListener!=null)
			shotListener.onStrokesChanged(currentStrokes);
	}

	/**
	 * Stores the hole's strokes and the ball's elapsed time before choosing applause.
	 */
	public void finishHole() {
		ball.pause();
		SoundEffect sound;
		
		sounds.play(SoundEffect.TARGET_REACHED);

		strokes[holeIndex] = currentStrokes;
		durations[holeIndex] = ball.elapsedTime;
		
		//play sound according to score
		int par = hole.getParStrokes();
		sound = null;
		// The applause depends on the score against par. With par 3: 4 strokes is APPLAUSE_1, 3 is
		// APPLAUSE_2, 2 is APPLAUSE_3, 1 is APPLAUSE_4 and 0 is APPLAUSE_5, while 5 or more plays
		// none.
		if(currentStrokes==par+1)	sound = SoundEffect.APPLAUSE_1; //bogey
		else if(currentStrokes==par) sound = SoundEffect.APPLAUSE_2; //par
		else if(currentStrokes==par-1) sound = SoundEffect.APPLAUSE_3; //birdie
		else if(currentStrokes==par-2) sound = SoundEffect.APPLAUSE_4; //eagle
		else if(currentStrokes<par-2) sound = SoundEffect.APPLAUSE_5;
		
		if(sound!=null)
			sounds.play(sound);
		
		if(holeListener!=null)
			holeListener.onHoleScored();
		
	}
	
	public void playTeleportSound() {
		sounds.play(SoundEffect.TELEPORTATION);
	}
	
	public void notifyShotStart() {
		if(shotListener!=null)
			shotListener.onBallRolling();
	}
	
	public void notifyShotEnd() {
		if(shotListener!=null)
			shotListener.onBallStopped();
	}
}
