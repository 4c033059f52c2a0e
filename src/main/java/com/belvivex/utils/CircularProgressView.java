package com.belvivex.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress, out of getMaxProgress(). While indeterminate it
 * shows a quarter arc.
 */
public class CircularProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress = 0, maxProgress = 100;
    private boolean indeterminate = true;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = Math.min(progress, maxProgress);
        invalidate();
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        invalidate();
    }

    /**
     * Starts drawing the ring again from the current progress.
     */
    public void startAnimation() {
        setVisibility(VISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(Color.rgb(255, 111, 0));
        canvas.drawArc(bounds, -90, indeterminate ? 90 : 360 * progress / maxProgress, false, paint);
    }
}
