/*
 * A pop-up view that holds one titled seek bar, built by Full_Info_Bar around a Basic_SeekBar. The
 * bar's range runs from -61 to 10. The bar is centred inside the pop-up over a rounded,
 * theme-coloured background. The pop-up registers itself as the bar's delegate.
 */
package com.drameto.Menu_Setup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.drameto.AppPro.ProHandle;
import com.drameto.AppTheme.AppBasicWidget.Basic_Label;
import com.drameto.AppTheme.AppBasicWidget.Basic_SeekBar;
import com.drameto.AppTheme.AppBasicWidget.Basic_View;
import com.drameto.AppTheme.AppBasicWidget.Full_Info_Bar;
import com.drameto.AppTheme.UILogic;
import com.drameto.md_18_mid.R;

public class Afc_Setup_Pop extends Basic_View implements Basic_SeekBar.SeekBar_Change_Listener {

    Basic_Label title_tv;
    Basic_SeekBar afc_Bar;
    Full_Info_Bar afc_full_info_bar;

    public Afc_Setup_Pop(Context context) {
        super(context);

        afc_Bar = new Basic_SeekBar(context);
        afc_full_info_bar = new Full_Info_Bar(context, afc_Bar);
        addView(afc_full_info_bar);
        afc_full_info_bar.setTitle(R.string.home_225);

        // The bar's lowest value is -61 and its highest is 10. Precision is written straight into
        // the bar's field rather than through a setter.
        afc_Bar.setRange(-61.0F, 10.0F);
        afc_Bar.precision = 0.1F;

        afc_full_info_bar.setTextColor(R.color.black);

        // Registering this view as delegate routes the bar's drag events to the three listener
        // methods at the end of the class.
        afc_Bar.setDelegate(this);
    }

    @Override
    public void layoutSubviews() {
        super.layoutSubviews();
        // The info bar takes four fifths of the width and two long-bar heights, and is centred.
        // For example, with width 500, height 300 and longBarH 60 it gets a 400 by 120 frame at
        // (50, 90).
        size_w = width*4/5;
        size_h = UILogic.longBarH*2;
        org_x = (width - size_w) /2;
        org_y = (height - size_h) /2;
        afc_full_info_bar.setFrame_2(org_x, org_y, size_w, size_h);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        // The shared paint is reset first so no earlier style leaks in. The rounded background is
        // drawn before super.dispatchDraw so the child views paint on top of it.
        paint.reset();
        start_X = 0;
        start_Y = 0;
        end_X = width;
        end_Y = height;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ProHandle.gc_color(R.color.AppThemePopBgColor));
        canvas.drawRoundRect(start_X, start_Y, end_X, end_Y, 15.0F, 15.0F, paint);

        super.dispatchDraw(canvas);
    }

    @Override
    public void onProgressChanged(Basic_SeekBar seekBar, float progress) {

    }

    @Override
    public void onStartTrackingTouch(Basic_SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(Basic_SeekBar seekBar) {

    }
}
