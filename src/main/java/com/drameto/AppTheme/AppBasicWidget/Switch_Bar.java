/*
 * Draws a two-part toggle: a grey rounded bar, a blue rounded half over the chosen side, and each
 * word centred in its half. onState holds the choice and starts on the left. setOnState stores it
 * and redraws, and a finished tap both sets it and reports it to the Switch_Bar_Listener.
 */
package com.drameto.AppTheme.AppBasicWidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

// Two halves with a word each; a tap picks the half it lands on.
public class Switch_Bar extends Basic_View {

    public interface Switch_Bar_Listener {
        void switch_Block(Boolean isLeft);
    }

    public String left_word = "中文", right_word = "English";
    Boolean onState = true;
    Switch_Bar_Listener delegate;

    public Switch_Bar(Context context) {
        super(context);
    }

    public void setDelegate(Switch_Bar_Listener delegate) {
        this.delegate = delegate;
    }

    // true puts the switch on the left half.
    public void setOnState(Boolean onState) {
        this.onState = onState;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lifting finger decides. Returning true for every event keeps the whole gesture
        // coming to this view. A tap on the half already chosen still reports.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Boolean isLeft = event.getX() < width / 2f;
            setOnState(isLeft);
            delegate.switch_Block(isLeft);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(0xFF4A505A);
        canvas.drawRoundRect(0, 0, width, height, 10, 10, paint);
        paint.setColor(0xFF2D8CF0);
        canvas.drawRoundRect(onState ? 0 : width / 2f, 0, onState ? width / 2f : width, height, 10, 10, paint);
        paint.setColor(0xFFFFFFFF);
        // The text is 40% of the height, capped at 24: a height of 40 gives 16, and a height of
        // 100 gives 24.
        paint.setTextSize(Math.min(height * 0.4f, 24));
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so this baseline puts the middle of the glyphs on the vertical
        // centre of the bar.
        float y = height / 2f - (paint.ascent() + paint.descent()) / 2;
        canvas.drawText(left_word, width / 4f, y, paint);
        canvas.drawText(right_word, width * 3 / 4f, y, paint);
    }
}
