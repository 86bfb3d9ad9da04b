/*
 * Draws a rounded popup holding a bilingual title and a close button. The tap only calls close on
 * the Sleep_Setup_Pop_Listener set through setDelegate, so hiding the popup is left to that
 * listener.
 */
package com.drameto.Menu_Setup;

import android.content.Context;
import android.graphics.Canvas;

import com.drameto.AppPro.ProHandle;
import com.drameto.AppTheme.AppBasicWidget.Basic_Button;
import com.drameto.AppTheme.AppBasicWidget.Basic_Label;
import com.drameto.AppTheme.AppBasicWidget.Basic_View;
import com.drameto.md_18_mid.R;

// The key lock popup: a title and a close button.
public class Sleep_Setup_Pop extends Basic_View {

    public interface Sleep_Setup_Pop_Listener {
        void close();
    }

    Basic_Label title_tv;
    Basic_Button close_btn;
    Sleep_Setup_Pop_Listener delegate;

    public Sleep_Setup_Pop(Context context) {
        super(context);
        addView(title_tv = new Basic_Label(context));
        addView(close_btn = new Basic_Button(context));
        title_tv.setTextColor(R.color.black);
        title_tv.setText(ProHandle.inChinese ? "按键锁" : "Key Lock");
        close_btn.setText(ProHandle.inChinese ? "关闭" : "Close");
        close_btn.setDelegate(new Basic_Button.ButtonTap_Listener() {
            @Override
            public void btn_Touch(Basic_Button btn) {
                delegate.close();
            }
        });
    }

    public void setDelegate(Sleep_Setup_Pop_Listener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void layoutSubviews() {
        super.layoutSubviews();
        // For a 300 by 160 popup the title fills the top half, 260 wide from x 20, and the button
        // is 100 by 40 at x 100, y 100, centred across the width.
        title_tv.setFrame_2(20, 0, width - 40, height / 2);
        close_btn.setFrame_2(width / 3, height * 5 / 8, width / 3, height / 4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.reset();
        paint.setColor(ProHandle.gc_color(R.color.AppThemePopBgColor));
        // Fills the whole box with the popup background colour, corners rounded by 15.
        canvas.drawRoundRect(0, 0, width, height, 15, 15, paint);
    }
}
