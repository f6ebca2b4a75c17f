// Stand-in for HoloCircularProgressBar: a ring whose arc shows the progress (0..1) and a tick at the marker.
package de.passsy.holocircularprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class HoloCircularProgressBar extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;
    private float markerProgress;

    public HoloCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are ignored: stroke width and colours are fixed and no thumb is drawn, unlike
        // the library, which reads these from XML.
        float strokeWidth = 4 * getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(0x4033B5E5);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(0xFF33B5E5);
        markerPaint.setStrokeWidth(strokeWidth / 2);
        markerPaint.setColor(0xFFFFFFFF);
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setMarkerProgress(float markerProgress) {
        this.markerProgress = markerProgress;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = progressPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(bounds, 0, 360, false, backgroundPaint);
        canvas.drawArc(bounds, -90, 360 * Math.max(0f, Math.min(1f, progress)), false, progressPaint);
        // The marker shows whenever its progress is positive, while the library has a separate
        // marker-visible switch.
        if (markerProgress > 0) {
            double angle = Math.toRadians(360 * Math.min(1f, markerProgress) - 90);
            float radius = Math.min(bounds.width(), bounds.height()) / 2;
            float x = (float) Math.cos(angle);
            float y = (float) Math.sin(angle);
            canvas.drawLine(bounds.centerX() + x * (radius - inset), bounds.centerY() + y * (radius - inset),
                    bounds.centerX() + x * (radius + inset), bounds.centerY() + y * (radius + inset), markerPaint);
        }
    }
}
