/*
 * Line chart of a list of Achievement scores, plotting either total strokes or total duration.
 * setScores stores the list and its minimum and maximum for the current type, each widened by one.
 * onDraw maps values in that range onto the view height and draws labelled grid lines. setType
 * only changes which value is read and redraws; the range comes from the last setScores, so
 * setting the type before the scores keeps the two in agreement.
 */
package net.aldaro.mini_golfoid.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Iterator;
import java.util.List;

import net.aldaro.mini_golfoid.api.Achievement;

public class ScoreGraphView extends View {
    private List scores;
    private ScoreType scoreType;
    private int minScore;
    private int maxScore;

    private Paint textPaint = new Paint();
    private Paint strokePaint;
    private Paint pointPaint;
    private Paint gridPaint;

    public ScoreGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scoreType = ScoreType.TOTAL_STROKES;

        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(15);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(2);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(Color.GREEN);
        pointPaint.setStyle(Paint.Style.FILL);

        gridPaint = new Paint();
        gridPaint.setColor(Color.DKGRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clears to opaque black on every draw, including when there are no scores.
        canvas.drawARGB(255, 0, 0, 0);

        if (scores == null || scores.size() == 0) {
            return;
        }

        // xCount is the number of gaps between points; the "000" width reserves room for
        // three-digit labels. A single score has no gap, and its point sits at the left.
        final int xCount = scores.size() - 1;
        // The labels are drawn in a fixed column, and only the remaining width is split into steps
        // between points.
        final float textWidth = textPaint.measureText("000");
        final float xStep = (getWidth() - textWidth) / Math.max(xCount, 1);
        // Pixels per score unit. The padding makes max exceed min by at least 2, so this never
        // divides by zero. Example: scores 3 to 7 become 2 to 8, and a height of 300 gives a step
        // of 50.
        final float yStep = getHeight() / (float) (maxScore - minScore);

        // Shifts the view so minScore lands at y 0; larger scores sit lower on screen. Example:
        // with min 2 and step 50, a 3 is drawn at y 50 and a 7 at y 250.
        canvas.translate(0f, -(float) minScore * yStep);

        // Labels cover only the values from minScore+1 to maxScore-1, which is exactly the
        // observed range.
        for (int i = minScore + 1; i < maxScore; i++) {
            float y = i * yStep;
            canvas.drawText(String.valueOf(i), 0, y, textPaint);
        }

        // Shifts right past the label column, so grid lines and points start after the labels.
        canvas.translate(textWidth, 0);

        for (int i = minScore + 1; i < maxScore; i++) {
            float y = i * yStep;
            // Lines run to xCount * xStep, the usable width; with a single score they have zero
            // length.
            canvas.drawLine(0, y, xCount * xStep, y, gridPaint);
        }

        // -1 marks that no point has been placed yet.
        float previousX = -1;
        float previousY = 0;

        // scores are drawn from right to left
        for (Iterator i = scores.iterator(); i.hasNext();) {
            Achievement achievement = (Achievement) i.next();
            final float x;
            final float y;

            if (previousX == -1) {
                // The first score takes the rightmost index.
                x = xCount;
                previousX = x;
                previousY = (scoreType == ScoreType.TOTAL_STROKES) ? achievement.totalStrokes : achievement.totalDuration;
            } else {
                // Each later score sits one index to the left and is joined to the point before
                // it.
                x = previousX - 1;
                y = (scoreType == ScoreType.TOTAL_STROKES) ? achievement.totalStrokes : achievement.totalDuration;
                canvas.drawLine(previousX * xStep, previousY * yStep, x * xStep, y
                        * yStep, strokePaint);
                previousY = y;
                previousX = x;
            }

            // previousX and previousY now hold this score's point, so each point gets a 4-pixel
            // dot.
            canvas.drawCircle(previousX * xStep, previousY * yStep, 4, pointPaint);
        }
    }

    /**
     * Expects a non-null list. Example: strokes 5, 3 and 7 give min 3 and max 7, widened to 2 and
     * 8.
     */
    public void setScores(List scores) {
        this.scores = scores;
        this.minScore = Integer.MAX_VALUE;
        // An empty list leaves min at MAX_VALUE - 1 and max at 1 after padding; onDraw returns
        // early for an empty list, so these values are never used.
        this.maxScore = 0;

        for(Iterator i = this.scores.iterator(); i.hasNext();) {
            Achievement achievement = (Achievement)i.next();

            switch(scoreType) {
                case TOTAL_STROKES:
                    if( achievement.totalStrokes<minScore ) {
                        minScore = achievement.totalStrokes;
                    }
                    if( achievement.totalStrokes>maxScore ) {
                        maxScore = achievement.totalStrokes;
                    }
                    break;
                case TOTAL_DURATION:
                    if( achievement.totalDuration<minScore ) {
                        minScore = achievement.totalDuration;
                    }
                    if( achievement.totalDuration>maxScore ) {
                        maxScore = achievement.totalDuration;
                    }
                    break;
            }
        }

        // Widens the range by one on each side, so the extreme scores do not fall on the view's
        // edges.
        minScore--;
        maxScore++;

        invalidate();
    }

    public void setType(ScoreType type) {
        scoreType = type;
        invalidate();
    }
}
