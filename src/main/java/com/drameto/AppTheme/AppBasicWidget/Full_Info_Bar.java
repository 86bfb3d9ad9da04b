/*
 * Pairs a title label with a seek bar supplied by the caller, giving the title the left quarter
 * and the bar the rest.
 */
package com.drameto.AppTheme.AppBasicWidget;

import android.content.Context;

import com.drameto.AppPro.ProHandle;

// A title on the left, then the bar with its value.
public class Full_Info_Bar extends Basic_View {

    Basic_Label title_tv;
    Basic_SeekBar bar;

    public Full_Info_Bar(Context context, Basic_SeekBar bar) {
        super(context);
        addView(title_tv = new Basic_Label(context));
        addView(this.bar = bar);
    }

    public void setTitle(int string_id) {
        setTitle(ProHandle.gc_string(string_id));
    }

    public void setTitle(String title) {
        title_tv.setText(title);
    }

    public void setTextColor(int color_id) {
        title_tv.setTextColor(color_id);
        // The label resolves the resource id to a colour, so the bar copies the resolved value,
        // not the id.
        bar.textColor = title_tv.textColor;
    }

    @Override
    public void layoutSubviews() {
        super.layoutSubviews();
        title_tv.setFrame_2(0, 0, width / 4, height);
        bar.setFrame_2(width / 4, 0, width * 3 / 4, height);
    }
}
