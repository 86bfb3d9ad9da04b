/*
 * A dialog panel shown through Basic_View.show_Dialog. It stacks a title, a detail and an extra
 * line over two buttons, or over one centred button when cancel is hidden, and paints a rounded
 * panel behind them. A button tap dismisses the cover through the panel's parent's parent, the
 * view show_Dialog was called on, so the panel must be shown that way. The delegate's confirm or
 * cancel is called after that.
 */
package com.drameto.AppTheme.AppBasicWidget;

import android.content.Context;
import android.graphics.Canvas;

import com.drameto.AppPro.ProHandle;
import com.drameto.md_18_mid.R;

// A question with a title, its detail, an optional warning and confirm and cancel buttons.
public class Confirm_Operation extends Basic_View implements Basic_Button.ButtonTap_Listener {

    public interface Confirm_Operation_Listener {
        void confirm();
        void cancel();
    }

    Basic_Label title_tv, detail_tv, more_tv;
    Basic_Button confirm_btn, cancel_btn;
    Confirm_Operation_Listener delegate;

    public Confirm_Operation(Context context) {
        super(context);
        addView(title_tv = new Basic_Label(context));
        addView(detail_tv = new Basic_Label(context));
        addView(more_tv = new Basic_Label(context));
        addView(confirm_btn = new Basic_Button(context));
        addView(cancel_btn = new Basic_Button(context));
        title_tv.setFontBold(true);
        // The labels use the black colour resource over the panel colour drawn in onDraw.
        title_tv.setTextColor(R.color.black);
        detail_tv.setTextColor(R.color.black);
        more_tv.setTextColor(R.color.black);
        // Captions follow the language flag at creation; changing ProHandle.inChinese later does
        // not relabel an existing dialog.
        confirm_btn.setText(ProHandle.inChinese ? "确认" : "OK");
        cancel_btn.setText(ProHandle.inChinese ? "取消" : "Cancel");
        confirm_btn.setDelegate(this);
        cancel_btn.setDelegate(this);
    }

    public void setTitle(String title) {
        title_tv.setText(title);
    }

    // A title and no cancel button.
    public void setNoCancel(int string_id) {
        setTitle(ProHandle.gc_string(string_id));
        cancel_btn.hidden(true);
    }

    public void setDetail(int string_id) {
        setDetail(ProHandle.gc_string(string_id));
    }

    public void setDetail(String detail) {
        detail_tv.setText(detail);
    }

    public void setMore(String more) {
        more_tv.setText(more);
    }

    public void setDelegate(Confirm_Operation_Listener delegate) {
        this.delegate = delegate;
    }

    // Either button closes the dialog, then tells the delegate.
    @Override
    public void btn_Touch(Basic_Button btn) {
        ((Basic_View) getParent().getParent()).dismiss_CusDialog();
        // Dismissal comes first, so the delegate runs with the dialog already gone and may open a
        // new one.
        if (btn == confirm_btn) {
            // A delegate must be set before either button is tapped.
            delegate.confirm();
        } else {
            delegate.cancel();
        }
    }

    @Override
    public void layoutSubviews() {
        super.layoutSubviews();
        // Five equal rows: title in row 0, detail in rows 1 and 2, more in row 3, and buttons in
        // the last row raised 10 pixels. With height 250, rows are 50 tall and the buttons start
        // at y 190.
        size_h = height / 5;
        title_tv.setFrame_2(20, 0, width - 40, size_h);
        detail_tv.setFrame_2(20, size_h, width - 40, size_h * 2);
        more_tv.setFrame_2(20, size_h * 3, width - 40, size_h);
        size_w = width / 3;
        org_y = height - size_h - 10;
        if (cancel_btn.hidden) {
            // A lone button is centred: a third of the width wide, starting at a third.
            confirm_btn.setFrame_2(size_w, org_y, size_w, size_h);
        } else {
            // The two buttons mirror each other. With width 600, confirm spans 66 to 266 and
            // cancel 334 to 534.
            confirm_btn.setFrame_2(size_w / 3, org_y, size_w, size_h);
            cancel_btn.setFrame_2(width - size_w - size_w / 3, org_y, size_w, size_h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws only the panel; the labels and buttons draw over it as children.
        paint.reset();
        paint.setColor(ProHandle.gc_color(R.color.AppThemePopBgColor));
        canvas.drawRoundRect(0, 0, width, height, 15, 15, paint);
    }
}
