/*
 * A base panel that creates a column of titled buttons sharing one tap listener and draws a
 * rounded background behind them. Subclasses call addButtons, then use indexOf inside their
 * listener to learn which position was tapped. Layout reads the UILogic button height and spacing,
 * so those values and the buttons array must exist before the first layout pass.
 */
package com.drameto.Menu_Setup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.drameto.AppPro.ProHandle;
import com.drameto.AppTheme.AppBasicWidget.Basic_Button;
import com.drameto.AppTheme.AppBasicWidget.Basic_View;
import com.drameto.AppTheme.UILogic;
import com.drameto.md_18_mid.R;

public class Menu_Basic_Setup extends Basic_View {

    // The panel's buttons, a column from the top: UILogic.setupBtnH high, UILogic.setupSpace apart.
    Basic_Button[] buttons;

    public Menu_Basic_Setup(Context context) {
        super(context);
    }

    /**
     * Title order fixes each button's index and its vertical position.
     */
    void addButtons(Basic_Button.ButtonTap_Listener listener, String... titles) {
        buttons = new Basic_Button[titles.length];
        for (int i = 0; i < titles.length; i++) {
            addView(buttons[i] = new Basic_Button(context));
            buttons[i].setText(titles[i]);
            buttons[i].setDelegate(listener);
        }
    }

    /**
     * This returns -1 for a button not created by addButtons; list lookup compares with equals.
     */
    int indexOf(Basic_Button btn) {
        return java.util.Arrays.asList(buttons).indexOf(btn);
    }

    @Override
    public void layoutSubviews() {
        super.layoutSubviews();
        size_w = width - UILogic.setupSpace * 2;
        for (int i = 0; i < buttons.length; i++) {
            // Each button is inset by setupSpace on both sides. For example, with setupSpace 55
            // and setupBtnH 50, the button at index 2 starts at y = 55 + 2 × 105 = 265.
            buttons[i].setFrame_2(UILogic.setupSpace, UILogic.setupSpace + i * (UILogic.setupBtnH + UILogic.setupSpace),
                    size_w, UILogic.setupBtnH);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        // A rounded rectangle in the sceneSetup colour fills the whole panel before the buttons
        // are drawn over it.
        paint.reset();
        start_X = 0;
        start_Y = 0;
        end_X = width;
        end_Y = height;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ProHandle.gc_color(R.color.sceneSetup));
        canvas.drawRoundRect(start_X, start_Y, end_X, end_Y, 15, 15, paint);

        super.dispatchDraw(canvas);
    }
}
