/*
 * Draws the tutorial's gesture hint in a fixed 480x320 space that is scaled to fit the view.
 * showTouch, showMove and showRelease set a mode and coordinates and request a redraw. onDraw then
 * layers the pieces for that mode: a touch cross, a dashed drag line, a release circle, their
 * labels and a finger bitmap. Each later mode also redraws the earlier touch and move points, so
 * the calls are meant to go touch, then move, then release; reset hides everything. Nothing is
 * drawn until onSizeChanged has built the matrix.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.aldaro.mini_golfoid_free.R;

class TutorialGestureView extends View {
	private Paint touchPaint;
	private Paint dashPaint;
	private Paint bitmapPaint;
	private Paint textPaint;
	private Bitmap fingerBitmap;
	
	private int touchX;
	private int touchY;
	private int moveX;
	private int moveY;
	
	private Matrix matrix;
	final TutorialActivity tutorialActivity;
	
	/**
	 * 0 draws nothing, 1 touch, 2 move, 3 release; any other value matches no case and draws
	 * nothing.
	 */
	private int mode;
	
	public TutorialGestureView(TutorialActivity tutorialActivity, Context context) {
		super(context);
		this.tutorialActivity = tutorialActivity;
		
		fingerBitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.finger);
		
		touchPaint=new Paint();
		touchPaint.setAntiAlias(true);
		touchPaint.setStrokeWidth(15);
		touchPaint.setStrokeCap(Paint.Cap.ROUND);
		touchPaint.setColor(Color.RED);
		touchPaint.setStyle(Paint.Style.STROKE);
		
		dashPaint=new Paint();
		dashPaint.setAntiAlias(true);
		dashPaint.setStrokeWidth(10);
		dashPaint.setPathEffect(new DashPathEffect(new float[]{15,15}, 0));
		dashPaint.setColor(Color.GRAY);
		
		bitmapPaint=new Paint();
		bitmapPaint.setFilterBitmap(true);

		textPaint=new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(30);
		textPaint.setTextAlign(Paint.Align.CENTER);
		
		// Called last, so the view starts in mode 0 with nothing shown.
		reset();
	}
	
	public void reset() {
		mode=0;
		invalidate();
	}

	public void showTouch(int x, int y) {
		mode=1;
		touchX=x;
		touchY=y;
		invalidate();
	}
	
	protected void drawTouch(final Canvas canvas) {
		// Two diagonals 40 units long cross at the touch point. textPaint is center-aligned, so
		// the label is centered on the point with its baseline there.
		canvas.drawLine(touchX-20, touchY-20, touchX+20, touchY+20, touchPaint);
		canvas.drawLine(touchX+20, touchY-20, touchX-20, touchY+20, touchPaint);
		canvas.drawText(tutorialActivity.getString(R.string.tutorial_activity_touch), touchX, touchY, textPaint);
	}

	public void showRelease() {
		// The release mark is drawn at the last showMove point; before any showMove, moveX and
		// moveY are still 0.
		mode=3;
		invalidate();
	}

	public void showMove(int x, int y) {
		mode=2;
		moveX=x;
		moveY=y;
		invalidate();
	}
	
	protected void drawMove(Canvas canvas) {
		canvas.drawLine(touchX, touchY, moveX, moveY, dashPaint);
		// The label sits at the integer midpoint: touch (100,100) and move (301,200) put it at
		// (200,150).
		canvas.drawText(tutorialActivity.getString(R.string.tutorial_activity_move), (touchX+moveX)/2, (touchY+moveY)/2, textPaint);
	}

	protected void drawRelease(Canvas canvas) {
		// A 40-unit circle drawn with the touch stroke marks where the finger lifts.
		canvas.drawOval(new RectF(moveX-20,moveY-20,moveX+20,moveY+20), touchPaint);
		canvas.drawText(tutorialActivity.getString(R.string.tutorial_activity_up), moveX, moveY, textPaint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// matrix stays null until the first onSizeChanged, and every draw call needs it to map
		// 480x320 coordinates.
		if(matrix!=null){
			canvas.concat(matrix);
			switch(mode) {
			case 1: // touch
				drawTouch(canvas);
				// The bitmap's top-left corner is placed at the point, so the finger image extends
				// down and to the right of it.
				canvas.drawBitmap(fingerBitmap, touchX, touchY, bitmapPaint);
				break;
			case 2: // move
				drawMove(canvas);
				drawTouch(canvas);
				canvas.drawBitmap(fingerBitmap, moveX, moveY, bitmapPaint);
				break;
			case 3: // release
				drawMove(canvas);
				drawTouch(canvas);
				drawRelease(canvas);
				canvas.drawBitmap(fingerBitmap, moveX, moveY, bitmapPaint);
				break;
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// For a 960x480 view, sx = 2 and sy = 1.5. sy is smaller, so s = 1.5, tx = (960 - 720) / 2
		// = 120 and ty = 0, which centers the scaled area horizontally.
		float sx=w/480f;
		float sy=h/320f;
		float s;
		float tx=0;
		float ty=0;
		
		if(sx<sy){
			s=sx;
			ty=(h-320f*s)/2;
		}else{
			s=sy;
			tx=(w-480f*s)/2;
		}
		
		matrix=new Matrix();
		// preScale after preTranslate gives translate times scale, so each point is scaled first
		// and then shifted: x' = s*x + tx.
		matrix.preTranslate(tx, ty);
		matrix.preScale(s,s);
	}
}
