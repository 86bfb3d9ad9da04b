/*
 * Draws a text split at newlines as stacked lines, with the block centred vertically. Each line is
 * either centred or inset 6 pixels from the left. Each setter changes a font or colour field and
 * asks for a redraw.
 */
package com.drameto.AppTheme.AppBasicWidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.drameto.AppPro.ProHandle;

// Text drawn in one or more lines, vertically centred.
public class Basic_Label extends Basic_View {

    public String text = "";
    float fontSize;
    boolean fontBold;
    int textColor = 0xFFFFFFFF;
    Paint.Align align = Paint.Align.LEFT;

    public Basic_Label(Context context) {
        super(context);
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
        invalidate();
    }

    public void setFontBold(boolean fontBold) {
        this.fontBold = fontBold;
        invalidate();
    }

    /**
     * Takes a colour resource id, not a colour value, and stores the resolved colour.
     */
    public void setTextColor(int color_id) {
        textColor = ProHandle.gc_color(color_id);
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String[] lines = text.split("\n");
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(textColor);
        // With no size set, the font is 40% of the height, capped at 28; a 50-pixel label uses 20.
        paint.setTextSize(fontSize > 0 ? fontSize : Math.min(height * 0.4f, 28));
        paint.setFakeBoldText(fontBold);
        paint.setTextAlign(align);
        float line_h = paint.getFontSpacing();
        // Centres the whole block. ascent is negative, so subtracting it moves the first baseline
        // down by the font's rise. With height 100 and two lines of spacing 30, the block starts
        // at 20.
        float y = (height - line_h * lines.length) / 2 - paint.ascent();
        for (String line : lines) {
            canvas.drawText(line, align == Paint.Align.CENTER ? width / 2f : 6, y, paint);
            y += line_h;
        }
    }
}
