package com.drameto.Menu_Setup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.drameto.AppPro.ProHandle;
import com.drameto.AppTheme.AppBasicWidget.Basic_View;
import com.drameto.md_18_mid.R;

/**
 * Base panel for the setup menus. It fills its bounds with the sceneSetup colour using 15 px
 * rounded corners.
 */
public class Menu_Basic_Setup extends Basic_View {

    public Menu_Basic_Setup(Context context) {
        super(context);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        paint.reset();
        start_X = 0;
        start_Y = 0;
        end_X = width;
        end_Y = height;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ProHandle.gc_color(R.color.sceneSetup));
        canvas.drawRoundRect(start_X, start_Y, end_X, end_Y, 15, 15, paint);

        // Children are drawn after the background so they appear on top.
        super.dispatchDraw(canvas);
    }
}
