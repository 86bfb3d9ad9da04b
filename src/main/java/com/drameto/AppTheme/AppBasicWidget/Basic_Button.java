/*
 * A tappable label that can show a selected state. Each of two states may have its own background
 * image and title. The selected state falls back to the normal one when its image or title is
 * unset. With no image at all, a rounded rectangle is filled instead. Taps go to a single
 * delegate.
 */
package com.drameto.AppTheme.AppBasicWidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.drameto.AppPro.ProHandle;

// A label that takes taps, with a background and a title for each state.
public class Basic_Button extends Basic_Label {

    public enum ButtonState {
        ButtonState_Normal, ButtonState_Selected
    }

    public interface ButtonTap_Listener {
        void btn_Touch(Basic_Button btn);
    }

    /**
     * Unboxed in setSelecteMe and onDraw, so it must never be set to null.
     */
    public Boolean selecteMe = false;
    final Bitmap[] bgImages = new Bitmap[2];
    final String[] titles = new String[2];
    ButtonTap_Listener delegate;

    public Basic_Button(Context context) {
        super(context);
        align = Paint.Align.CENTER;
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A delegate must be set before the first tap.
                delegate.btn_Touch(Basic_Button.this);
            }
        });
    }

    public void setDelegate(ButtonTap_Listener delegate) {
        this.delegate = delegate;
    }

    public void setBgImage(int image_id, ButtonState state) {
        // Indexed by state ordinal: 0 for Normal, 1 for Selected.
        bgImages[state.ordinal()] = BitmapFactory.decodeResource(getResources(), image_id);
        invalidate();
    }

    public void setTitle(int string_id, ButtonState state) {
        titles[state.ordinal()] = ProHandle.gc_string(string_id);
        // Re-applies the current state, so a new title shows at once if it belongs to that state.
        setSelecteMe(selecteMe);
    }

    public void setSelecteMe(Boolean selecteMe) {
        this.selecteMe = selecteMe;
        // Selected with only a normal title set gives state 0, so the normal title stays.
        int state = selecteMe && titles[1] != null ? 1 : 0;
        // With no title for the state, any text set through setText stays.
        if (titles[state] != null) {
            text = titles[state];
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap image = bgImages[selecteMe && bgImages[1] != null ? 1 : 0];
        paint.reset();
        if (image != null) {
            // A null source rect stretches the whole bitmap over the view.
            canvas.drawBitmap(image, null, new Rect(0, 0, width, height), paint);
        } else {
            paint.setColor(selecteMe ? 0xFF1E8C3A : 0xFF4A505A);
            canvas.drawRoundRect(0, 0, width, height, 10, 10, paint);
        }
        // Drawn last, so the title sits on top of the background.
        super.onDraw(canvas);
    }
}
