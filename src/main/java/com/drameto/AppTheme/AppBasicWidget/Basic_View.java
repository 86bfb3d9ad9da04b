/*
 * Base class of the view kit. A parent places each child explicitly with setFrame_2 or frame,
 * which measures the child exactly and lays it out. onLayout then records the size and calls
 * layoutSubviews, where subclasses place their own children. A view also hosts at most one modal
 * dialog, on a cover that fills it.
 */
package com.drameto.AppTheme.AppBasicWidget;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the view kit: a ViewGroup placed by setFrame_2 that lays out its own children in
 * layoutSubviews, as on iOS.
 */
public class Basic_View extends ViewGroup {

    public Context context;
    public Paint paint = new Paint();
    /**
     * width and height are set on each layout; the rest are scratch values subclasses use while
     * placing children.
     */
    public int width, height, size_w, size_h, org_x, org_y, max_y;
    public float start_X, start_Y, end_X, end_Y;
    public boolean hidden;
    Basic_View cover;

    public Basic_View(Context context) {
        super(context);
        this.context = context;
        // ViewGroups skip onDraw by default, and the kit's subclasses draw themselves.
        setWillNotDraw(false);
    }

    public void hidden(boolean hidden) {
        this.hidden = hidden;
        // GONE also removes the view from Android's layout; the kit's own layouts read the field.
        setVisibility(hidden ? GONE : VISIBLE);
    }

    public void setFrame_2(int x, int y, int w, int h) {
        frame(this, x, y, w, h);
    }

    // Places any view; a Basic_View then lays out its children.
    public static void frame(View view, int x, int y, int w, int h) {
        // Forces a new pass even when the frame is unchanged, so layoutSubviews runs again.
        view.forceLayout();
        view.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        view.layout(x, y, x + w, y + h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        width = r - l;
        height = b - t;
        // The bottom edge in the parent's coordinates.
        max_y = b;
        layoutSubviews();
    }

    public void layoutSubviews() {
        if (cover != null) {
            // Keeps an open dialog's cover sized to this view, so overriding subclasses must call
            // super.
            cover.setFrame_2(0, 0, width, height);
        }
    }

    // Shows the view centred over this one, on a dimmed cover that takes the taps.
    public void show_Dialog(View view, int w, int h) {
        show_Dialog(view, w, h, -1);
    }

    protected void show_Dialog(final View view, final int w, final int h, final int top) {
        // Opening a dialog replaces any open one.
        dismiss_CusDialog();
        cover = new Basic_View(context) {
            @Override
            public void layoutSubviews() {
                // A top below 0 centres the dialog vertically; otherwise it sits top pixels down.
                // In a 1000×600 view, a 400×300 dialog lands at (300, 150).
                frame(view, (width - w) / 2, top < 0 ? (height - h) / 2 : top, w, h);
            }
        };
        cover.setBackgroundColor(0x99000000);
        // Clickable, so taps on the dim area are consumed instead of reaching the views beneath.
        cover.setClickable(true);
        cover.addView(view);
        addView(cover);
        // Laid out at once, so the dialog shows without waiting for this view's next layout pass.
        cover.setFrame_2(0, 0, width, height);
    }

    public void dismiss_CusDialog() {
        if (cover != null) {
            removeView(cover);
            cover = null;
        }
    }
}
