/*
 * Custom view that draws one hole and forwards touches to a GameController. setGame registers the
 * view as the game's ShotListener and the ball's PhysicsListener. Every callback only records aim
 * state and calls invalidate, and onDraw reads everything else from the game at paint time. Static
 * hole parts are rendered once into an off-screen bitmap in hole units. Animated parts, the aim
 * line and the ball are then drawn through a fit-to-view matrix, and the text overlay after the
 * matrix is removed, in view pixels.
 */
package net.aldaro.mini_golfoid.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Matrix.ScaleToFit;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import net.aldaro.mini_golfoid.course.Element.AnimationClass;
import net.aldaro.mini_golfoid.course.Hole;
import net.aldaro.mini_golfoid.game.BallPhysics;
import net.aldaro.mini_golfoid.game.GameController;
import net.aldaro.mini_golfoid.game.PhysicsListener;
import net.aldaro.mini_golfoid.game.ShotListener;
import net.aldaro.mini_golfoid_free.R;

/**
 * Draws the current hole, the ball and the aim, scaled to fit the view, and hands touches to the
 * game. Drags are measured in fractions of the view, so touches need no mapping to hole space.
 */
public class GameView extends View implements ShotListener, PhysicsListener {
	GameController game;
	MenuKeyListener listener;
	ElementRenderer renderer;
	
	// the static elements of holeBitmapHole, drawn once per hole
	Bitmap holeBitmap;
	/**
	 * The hole the cached bitmap belongs to, compared by reference in onDraw.
	 */
	Hole holeBitmapHole;
	
	/**
	 * Aim state written by the listener callbacks and read only by onDraw.
	 */
	boolean aiming;
	float aimAngle;
	float aimPower;
	
	public GameView(Context context) {
		super(context);
		renderer = new ElementRenderer();
	}
	
	/**
	 * null detaches the view from the previous game.
	 */
	public void setGame(GameController game) {
		// The old game's listeners are cleared first, so it no longer invalidates this view.
		if(this.game!=null) {
			this.game.setShotListener(null);
			this.game.getBall().setListener(null);
		}
		this.game = game;
		if(game!=null) {
			game.setShotListener(this);
			game.getBall().setListener(this);
		}
		invalidate();
	}
	
	public void setMenuKeyListener(MenuKeyListener listener) {
		this.listener = listener;
	}
	
	// the menu control sits in the top right corner, on devices without a menu key
	boolean hasMenuControl() {
		// Build.VERSION.SDK is the API level as a string: level 10 gives false, 11 and above give
		// true, and without a listener the result is always false.
		return listener!=null && Integer.parseInt(Build.VERSION.SDK) >= 11;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(game==null) return false;
		// Only ACTION_DOWN inside the 48 by 48 pixel top-right square opens the menu; later events
		// of that gesture and every other touch go to the game.
		if(hasMenuControl() && event.getAction()==MotionEvent.ACTION_DOWN
				&& event.getX()>getWidth()-48 && event.getY()<48) {
			return listener.onMenuRequest();
		}
		return game.handleTouch(event, getWidth(), getHeight());
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		// The black fill comes first, so a view with no game or no hole shows a blank screen.
		if(game==null || game.getBall().getHole()==null) return;
		
		BallPhysics ball = game.getBall();
		Hole hole = ball.getHole();
		// The cache is rebuilt when there is none or the ball is on another hole; onHoleReset also
		// clears it.
		if(holeBitmap==null || holeBitmapHole!=hole) {
			holeBitmap = Bitmap.createBitmap(hole.getWidth(), hole.getHeight(), Bitmap.Config.ARGB_8888);
			// Only STATIC elements go into the cache, at time 0; animated ones are drawn live
			// below.
			DrawState ds = new DrawState(RenderMode.DISPLAY, new Canvas(holeBitmap), AnimationClass.STATIC, 0);
			ds.setScale(hole.getBallRadius());
			ds.setElement(hole);
			renderer.renderElement(ds);
			holeBitmapHole = hole;
		}
		
		canvas.save();
		Matrix m = new Matrix();
		// CENTER keeps the aspect ratio: a 200 by 100 hole in a 400 by 400 view is scaled by 2 and
		// shifted down 100 pixels, leaving black bands above and below.
		m.setRectToRect(new RectF(0, 0, hole.getWidth(), hole.getHeight()), new RectF(0, 0, getWidth(), getHeight()), ScaleToFit.CENTER);
		canvas.concat(m);
		canvas.drawBitmap(holeBitmap, 0, 0, null);
		
		if(hole.hasAnimationsFlag()) {
			// The time since the ball's start time drives the animations.
			DrawState ds = new DrawState(RenderMode.DISPLAY, canvas, AnimationClass.ANIMATED, ball.getCurrentTime()-ball.getStartTime());
			ds.setScale(hole.getBallRadius());
			ds.setElement(hole);
			renderer.renderElement(ds);
		}
		
		float x = ball.getBallX();
		float y = ball.getBallY();
		// aimPower is zeroed when aiming starts, so no line shows until a touch change gives it
		// power.
		if(aiming && aimPower>0) {
			// the line points where the ball will go, longer with more power
			Paint p = renderer.createDefaultPaint();
			p.setColor(0xc0ffffff);
			p.setStrokeWidth(3);
			p.setStrokeCap(Paint.Cap.ROUND);
			// The length is in hole units under the matrix: power 0 gives 10, 0.5 gives 55 and 1
			// gives 100, and the angle is in radians.
			float lineLength = 10 + 90*aimPower;
			canvas.drawLine(x, y, x+(float)Math.cos(aimAngle)*lineLength, y+(float)Math.sin(aimAngle)*lineLength, p);
		}
		renderer.drawBall(canvas, x, y, hole.getBallRadius());
		// restore drops the matrix, so the overlay below is in view pixels.
		canvas.restore();
		
		// hole number, par and strokes, then the power bar while aiming
		Paint tp = renderer.createDefaultPaint();
		tp.setColor(Color.WHITE);
		tp.setTextSize(16);
		tp.setShadowLayer(2, 1, 1, Color.BLACK);
		String hud = getContext().getString(R.string.score_activity_scoreboard_hole)+" "+(game.getHoleIndex()+1)
				+"   "+getContext().getString(R.string.score_activity_scoreboard_par)+" "+hole.getParStrokes()
				+"   "+getContext().getString(R.string.score_activity_scoreboard_strokes)+" "+game.getCurrentStrokes();
		// With 16 pixel text on a baseline at y 20, the line sits above the bar that starts at y
		// 28.
		canvas.drawText(hud, 8, 20, tp);
		if(aiming) {
			Paint bp = new Paint();
			bp.setColor(0x80000000);
			// The track is 100 pixels wide and the fill is 100 times power wide, so power 0.3
			// fills 30 pixels.
			canvas.drawRect(8, 28, 108, 36, bp);
			bp.setColor(Color.YELLOW);
			canvas.drawRect(8, 28, 8+100*aimPower, 36, bp);
		}
		if(hasMenuControl()) {
			// three bars, the usual menu sign
			for(int i=0; i<3; i++) {
				// The bars are 24 by 4 pixels, 9 apart at y 12, 21 and 30, all inside the 48 pixel
				// touch square; they use the text paint, so they are white with its shadow.
				canvas.drawRect(getWidth()-36, 12+i*9, getWidth()-12, 16+i*9, tp);
			}
		}
	}
	
	// implementation of ShotListener
	@Override
	public void onHoleLoaded() {
		invalidate();
	}

	@Override
	public void onPowerChanged(double power) {
		// This overwrites the power set by onTouchChanged, and whichever call came last is drawn.
		aimPower = (float) power;
		invalidate();
	}

	@Override
	public void onStrokesChanged(int strokes) {
		invalidate();
	}

	@Override
	public void onAimStarted() {
		invalidate();
	}

	@Override
	public void onAimEnded() {
		invalidate();
	}

	@Override
	public void onBallRolling() {
		invalidate();
	}

	@Override
	public void onBallStopped() {
		invalidate();
	}

	// implementation of PhysicsListener
	@Override
	public void onTouchChanged(float angle, float power) {
		aimAngle = angle;
		aimPower = power;
		invalidate();
	}

	@Override
	public void onHoleReset() {
		// Dropping the cache makes onDraw re-render the static layer even for the same hole.
		holeBitmap = null;
		invalidate();
	}

	@Override
	public void onAimingChanged(boolean aiming) {
		this.aiming = aiming;
		if(aiming) aimPower = 0;
		invalidate();
	}

	@Override
	public void onAnimationEnded(long startTime, long lastTickTime, long currentTime) {
		invalidate();
	}

	@Override
	public void onPositionChanged(float fromX, float fromY, float toX, float toY) {
		// Any move redraws the whole view; the old and new positions are not used to limit the
		// area.
		invalidate();
	}
}
