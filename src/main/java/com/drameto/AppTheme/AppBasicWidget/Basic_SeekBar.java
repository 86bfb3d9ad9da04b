/*
 * A slider that maps touches along its left three quarters to a value and draws the track, fill,
 * thumb and value text. Each touch event snaps the value to a step of precision above min, clamps
 * it into range and reports it only if it changed. Down and up events also report the start and
 * end of a drag. All three callbacks go to one delegate, which must be set before the first touch.
 */
package com.drameto.AppTheme.AppBasicWidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

// A horizontal bar from min to max; a drag sets the value in steps of precision. The value is
// drawn at its right end.
public class Basic_SeekBar extends Basic_View {

    public interface SeekBar_Change_Listener {
        void onProgressChanged(Basic_SeekBar seekBar, float progress);
        void onStartTrackingTouch(Basic_SeekBar seekBar);
        void onStopTrackingTouch(Basic_SeekBar seekBar);
    }

    public float min = 0, max = 1, progress, precision = 1;
    int textColor = 0xFFFFFFFF;
    SeekBar_Change_Listener delegate;

    public Basic_SeekBar(Context context) {
        super(context);
    }

    /**
     * Re-clamps the current value into the new range without telling the delegate.
     */
    public void setRange(float min, float max) {
        this.min = min;
        this.max = max;
        setProgress(progress);
    }

    public void setPrecision(float precision) {
        // Also picks the text format: below 1, one decimal is shown; otherwise none.
        this.precision = precision;
    }

    public void setDelegate(SeekBar_Change_Listener delegate) {
        this.delegate = delegate;
    }

    public void setProgress(float progress) {
        // Clamps only; it does not snap to precision.
        this.progress = Math.max(min, Math.min(max, progress));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Order within one event: start on down, then a change if any, then stop on up.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            delegate.onStartTrackingTouch(this);
        }
        // Only the left 75% of the width is the track; touches past either end clamp to it.
        float rate = Math.max(0, Math.min(1, event.getX() / (width * 0.75f)));
        // With min -10, max 10, precision 0.5 and a touch at 30% of the track: -10 + round(6 /
        // 0.5) × 0.5 = -4.0.
        float value = min + Math.round((max - min) * rate / precision) * precision;
        // A move that stays on the same step reports nothing.
        if (value != progress) {
            setProgress(value);
            delegate.onProgressChanged(this, progress);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            delegate.onStopTrackingTouch(this);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float track_w = width * 0.75f, y = height / 2f;
        // Needs max different from min; the fill length is the value's share of the range.
        float x = track_w * (progress - min) / (max - min);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(6);
        paint.setColor(0xFF8A8F99);
        canvas.drawLine(0, y, track_w, y, paint);
        paint.setColor(0xFF2D8CF0);
        canvas.drawLine(0, y, x, y, paint);
        // Keeps the thumb centre at least 10 pixels in, so the radius-10 circle stays inside at
        // the minimum.
        canvas.drawCircle(Math.max(x, 10), y, 10, paint);
        paint.setColor(textColor);
        paint.setTextSize(Math.min(height * 0.5f, 24));
        paint.setTextAlign(Paint.Align.RIGHT);
        // Right-aligned at the view's edge, in the quarter the track leaves free. Half the ascent
        // centres the digits on the line.
        canvas.drawText(String.format(precision < 1 ? "%.1f" : "%.0f", progress), width, y - paint.ascent() / 2, paint);
    }
}
