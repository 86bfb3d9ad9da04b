/*
 * Draws a rounded popup for renaming a channel and lays out its two children by fractions of its
 * own size. The owner fills the field through setPre_name and registers a
 * Rename_Channel_Pop_Listener. The OK tap reads the field at that moment and passes its text on as
 * typed, without trimming.
 */
package com.drameto.AppTheme.AppBasicWidget;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EditText;

import com.drameto.AppPro.ProHandle;
import com.drameto.md_18_mid.R;

// An edit field holding the current name and an OK button that hands the new one on.
public class Rename_Channel_Pop extends Basic_View {

    public interface Rename_Channel_Pop_Listener {
        void rename_Channel(String text);
    }

    EditText name_edit;
    Basic_Button ok_btn;
    Rename_Channel_Pop_Listener delegate;

    public Rename_Channel_Pop(Context context) {
        super(context);
        addView(name_edit = new EditText(context));
        name_edit.setSingleLine(true);
        addView(ok_btn = new Basic_Button(context));
        // The label's language is fixed when the popup is built, from ProHandle.inChinese.
        ok_btn.setText(ProHandle.inChinese ? "确认" : "OK");
        ok_btn.setDelegate(new Basic_Button.ButtonTap_Listener() {
            @Override
            public void btn_Touch(Basic_Button btn) {
                // The text is read at tap time, so the listener gets whatever the user typed after
                // setPre_name.
                delegate.rename_Channel(name_edit.getText().toString());
            }
        });
    }

    public void setPre_name(String pre_name) {
        name_edit.setText(pre_name);
    }

    public void setDelegate(Rename_Channel_Pop_Listener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void layoutSubviews() {
        super.layoutSubviews();
        // For a 300 by 160 popup the field sits at x 20, y 20, 260 wide and 53 high, and the
        // button at x 100, y 100, 100 wide and 40 high.
        frame(name_edit, 20, height / 8, width - 40, height / 3);
        ok_btn.setFrame_2(width / 3, height * 5 / 8, width / 3, height / 4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.reset();
        paint.setColor(ProHandle.gc_color(R.color.AppThemePopBgColor));
        // Fills the whole box with the popup background colour, corners rounded by 15.
        canvas.drawRoundRect(0, 0, width, height, 15, 15, paint);
    }
}
