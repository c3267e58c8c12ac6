/*
 * Draws a golf scorecard over a tiled grass background: one card, or two if there are more than
 * nine holes, each with hole numbers, pars, strokes and running totals, plus a "tap to continue"
 * caption near the bottom. setScores must run before the first draw, because onDraw and drawPage
 * read the pars and strokes arrays. onDraw derives a square-or-wider cell size from the view size,
 * picks the first hole to show from currentHole, and calls drawPage once per card; a touch-down is
 * passed to the listener from setEventListener.
 */
package net.aldaro.mini_golfoid.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import net.aldaro.mini_golfoid_free.R;

public class ScoreboardView extends View {
	float density;
	/**
	 * Used only to choose the first hole shown, in onDraw.
	 */
	int currentHole;
	/**
	 * Per-hole stroke counts, where zero is drawn as an empty cell and left out of the totals.
	 */
	int[] strokes;
	int[] pars;
	BitmapShader grassShader;
	BitmapShader woodShader;
	
	TapListener listener;

	@SuppressWarnings("deprecation")
	public ScoreboardView(Context context) {
		super(context);

		// Below API level 4 the alternate grass and wood drawables are decoded instead.
		boolean use_alt=Integer.parseInt(Build.VERSION.SDK)<4;
		
		Bitmap grass_bitmap = BitmapFactory.decodeResource(getContext().getResources(), use_alt?R.drawable.grass_:R.drawable.grass);
		grassShader = new BitmapShader(grass_bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

		Bitmap wood_bitmap = BitmapFactory.decodeResource(getContext().getResources(), use_alt?R.drawable.wood_:R.drawable.wood);
		woodShader = new BitmapShader(wood_bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

		// Multiplies the 14-unit text sizes and the caption outline width.
		density=context.getResources().getDisplayMetrics().scaledDensity;
	}

	
	/**
	 * Draws one 13-column by 3-row card with its origin at the canvas origin: a label column two
	 * cells wide centred at dx, nine hole columns centred at dx*(2.5+i), and a two-cell total
	 * column centred at dx*12.
	 */
	protected void drawPage(int page, Canvas canvas, int w, int h, int dx, int dy) {
		Paint paint=new Paint();

		paint.setAntiAlias(true);
		paint.setColor(0xff000000);
		paint.setStyle(Paint.Style.FILL);
		paint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
		// A blurred black copy offset by a tenth of a cell gives the card a drop shadow.
		canvas.drawRoundRect(new RectF(dx/10, dy/10, dx/10+w, dy/10+h), dx/3, dy/4, paint);

		paint=new Paint();
		paint.setAntiAlias(true);
		paint.setColor(0xffffffff);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRoundRect(new RectF(0, 0, w, h), dx/3, dy/4, paint);
		
		paint=new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setShader(woodShader);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		canvas.drawRoundRect(new RectF(0, 0, w, h), dx/3, dy/4, paint);

		// Vertical lines fall at 2dx through 11dx, so with w=13dx there are ten lines and the
		// first and last columns stay two cells wide.
		for(int x=dx*2; x<w-dx; x+=dx) {
			canvas.drawLine(x, 0, x, h, paint);
		}
		for(int y=dy; y<h; y+=dy) {
			canvas.drawLine(0, y, w, y, paint);
		}

		Paint labelPaint=new Paint();
		labelPaint.setAntiAlias(true);
		labelPaint.setColor(0xff000000);
		labelPaint.setTextAlign(Paint.Align.CENTER);
		labelPaint.setTextSize(14f*density);
		labelPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		Paint.FontMetrics fm=labelPaint.getFontMetrics();
		canvas.drawText(getContext().getString(R.string.score_activity_scoreboard_hole), dx, dy*0.5f+fm.descent, labelPaint);
		canvas.drawText(getContext().getString(R.string.score_activity_scoreboard_par), dx, dy*1.5f+fm.descent, labelPaint);
		canvas.drawText(getContext().getString(R.string.score_activity_scoreboard_strokes), dx, dy*2.5f+fm.descent, labelPaint);
		// With 18 holes, page 0 gives 9>=18 false and shows the subtotal label, while page 9 gives
		// 18>=18 and shows the total label.
		canvas.drawText(page+9>=pars.length?getContext().getString(R.string.score_activity_scoreboard_total):getContext().getString(R.string.score_activity_scoreboard_stotal), dx*12, dy*0.5f+fm.descent, labelPaint);

		// Caps the columns at the holes left, e.g. 12 holes on page 9 gives 3.
		int holesOnPage=Math.min(pars.length-page, 9);
		
		Paint textPaint=new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(0xff000000);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(14f*density);
		Paint.FontMetrics textMetrics=textPaint.getFontMetrics();
		for(int i=0; i<holesOnPage; i++) {
			canvas.drawText(""+(i+page+1), dx*(2.5f+i), dy*0.5f+textMetrics.descent, textPaint);
		}
				
		// Pars from earlier pages are added first, so the second card's total is cumulative.
		int parTotal=0;
		for(int i=0; i<page; i++) {
			parTotal+=pars[i];
		}
		for(int i=0; i<holesOnPage; i++) {
			parTotal+=pars[i+page];
			canvas.drawText(""+pars[i+page], dx*(2.5f+i), dy*1.5f+textMetrics.descent, textPaint);
		}

		int strokesTotal=0;
		for(int i=0; i<page; i++) {
			strokesTotal+=strokes[i];
		}
		for(int i=0; i<holesOnPage; i++) {
			// Green for under par, dark red for over, black for par.
			if(strokes[i+page]!=0) {
				if(strokes[i+page]<pars[i+page]) {
					textPaint.setColor(0xff008000);
				} else if(strokes[i+page]>pars[i+page]) {
					textPaint.setColor(0xff800000);
				} else {
					textPaint.setColor(0xff000000);
				}
				strokesTotal+=strokes[i+page];
				canvas.drawText(""+strokes[i+page], dx*(2.5f+i), dy*2.5f+textMetrics.descent, textPaint);
			}
		}
		textPaint.setColor(0xff000000);
		textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		canvas.drawText(""+parTotal, dx*12, dy*1.5f+textMetrics.descent, textPaint);
		// parTotal also counts holes with no strokes yet, so a partial round is compared against
		// the full par.
		if(strokesTotal<parTotal) {
			textPaint.setColor(0xff008000);
		} else if(strokesTotal>parTotal) {
			textPaint.setColor(0xff800000);
		} else {
			textPaint.setColor(0xff000000);
		}
		canvas.drawText(""+strokesTotal, dx*12, dy*2.5f+textMetrics.descent, textPaint);
	}

	/**
	 * Keeps the given arrays; pars.length sets the hole count.
	 */
	public void setScores(int hole, int[] strokes, int[] pars) {
		currentHole=hole;
		this.strokes=strokes;
		this.pars=pars;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Margins are 5% of the width and 10% of the height; for 800x480, sx=40, sy=48,
		// dx=720/13=55, dy=336/6=56, then clamped to 55.
		int sx=(int)(getWidth()*0.05f);
		int sy=(int)(getHeight()*0.1f);
		int dx=(getWidth()-sx*2)/13;
		int dy=(getHeight()-sy*3)/6;
		dy=Math.min(dx,  dy);

		int w=dx*13;
		int h=dy*3;
		
		Paint backgroundPaint=new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setFilterBitmap(true);
		backgroundPaint.setShader(grassShader);
		backgroundPaint.setStyle(Paint.Style.FILL);
		canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);

		Paint paint=new Paint();
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(14f * density);
		paint.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
		Paint.FontMetrics fm=paint.getFontMetrics();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3 * density);

		paint.setColor(0xffffffff);
		// The caption is drawn twice, a white stroked outline and then black fill on top.
		float text_y=getHeight()-fm.bottom*2f;
		canvas.drawText(getContext().getString(R.string.score_activity_scoreboard_tap_to_continue), getWidth()/2, text_y, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xff000000);
		canvas.drawText(getContext().getString(R.string.score_activity_scoreboard_tap_to_continue), getWidth()/2, text_y, paint);
		
		int page=0;
		// The page stays 0 until hole 26; for example currentHole 26 gives (35/9-2)*9=9, and 35
		// gives 18.
		if(currentHole>=17) {
			page=((currentHole+9)/9-2)*9;
		}

		canvas.translate(sx+0.5f, sy+0.5f);
		
		drawPage(page, canvas, w, h, dx, dy);

		// The second card sits one card height plus a margin below the first.
		if(pars.length>9) {
			canvas.translate(0, dy*3+sy);
			drawPage(page+9, canvas, w, h, dx, dy);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled=true;
		// Only ACTION_DOWN fires onTap and is consumed; other actions fall through to View.
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			listener.onTap();
			break;
		}
		default: {
			handled=super.onTouchEvent(event);
		}
		}
		return handled;
	}

	/**
	 * onTouchEvent calls this listener on every touch-down without a check.
	 */
	public void setEventListener(TapListener listener) {
		this.listener=listener;
	}
}
