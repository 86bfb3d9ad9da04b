/*
 * Base Activity for screens built from the view kit. onCreate sizes the UI and creates selfView,
 * whose layout pass first calls viewWillLayoutSubviews. It then adds a hidden nav bar and calls
 * viewDidLoad, where subclasses add their views. Each onResume makes this the front screen by
 * pointing ProHandle.main_view at its view and moving the shared floating log onto it.
 */
package com.drameto.AppTheme.AppBasicWidget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.drameto.AppPro.ProHandle;
import com.drameto.AppTheme.UILogic;
import com.drameto.md_18_mid.R;

/**
 * Base screen: selfView fills the window and lays itself out through viewWillLayoutSubviews,
 * under a nav bar with the title and a back button (hidden unless hiddenNavBar(false)).
 */
public class Basic_Controller extends Activity {

    public Context context;
    public Basic_Controller self;
    public Basic_View selfView;
    public Nav_Bar nav_bar;
    /**
     * Refreshed on every layout pass; spaceX is 1/40 of the width and spaceY 1/20 of the height.
     */
    public int width, height, spaceX, spaceY, size_w, size_h, org_x, org_y;

    public static class Nav_Bar extends Basic_View {

        Basic_Label title_tv;
        Basic_Button back_btn;

        public Nav_Bar(final Context context) {
            super(context);
            addView(title_tv = new Basic_Label(context));
            addView(back_btn = new Basic_Button(context));
            title_tv.setFontBold(true);
            back_btn.setText("<");
            back_btn.setDelegate(new Basic_Button.ButtonTap_Listener() {
                @Override
                public void btn_Touch(Basic_Button btn) {
                    ((Activity) context).finish();
                }
            });
        }

        @Override
        public void layoutSubviews() {
            super.layoutSubviews();
            // Sizes follow the bar height. With height 80 the back button is 120 wide and 60 tall,
            // 10 from the left and 10 from the top.
            back_btn.setFrame_2(10, height / 8, height * 3 / 2, height * 3 / 4);
            // The title starts at twice the height and leaves the same margin on the right. With
            // width 1000 and height 80 it spans 160 to 840.
            title_tv.setFrame_2(height * 2, 0, width - height * 4, height);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // self and context both point at this Activity for subclasses.
        context = self = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Passes the screen size in pixels to UILogic before any view is built.
        UILogic.init(metrics.widthPixels, metrics.heightPixels);
        selfView = new Basic_View(this) {
            @Override
            public void layoutSubviews() {
                // Sets the screen's frames before the base layout places any open dialog cover.
                viewWillLayoutSubviews();
                super.layoutSubviews();
            }
        };
        selfView.setBackgroundColor(getColor(R.color.black));
        setContentView(selfView);
        addView(nav_bar = new Nav_Bar(this));
        // Hidden by default, so viewWillLayoutSubviews gives it zero height.
        nav_bar.hidden(true);
        // Called last, after selfView and nav_bar exist, so subclasses can add views and change
        // the bar.
        viewDidLoad();
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewWillAppear();
    }

    protected void viewDidLoad() {
    }

    // Makes this screen the one in front and lays the floating log on top of it.
    public void viewWillAppear() {
        ProHandle.main_view = selfView;
        // float_view is one shared label. It must be detached from the previous screen's view
        // before being added here, since a view can have only one parent.
        ViewGroup parent = (ViewGroup) ProHandle.float_view.getParent();
        if (parent != null) {
            parent.removeView(ProHandle.float_view);
        }
        // Added after viewDidLoad's children, so it draws above them.
        addView(ProHandle.float_view);
    }

    public void viewWillLayoutSubviews() {
        width = selfView.width;
        height = selfView.height;
        spaceX = width / 40;
        spaceY = height / 20;
        // The bar is a tenth of the screen height only while shown; subclasses place their content
        // below it.
        nav_bar.setFrame_2(0, 0, width, nav_bar.hidden ? 0 : height / 10);
        // Sits in the bottom-right. With a 1000×600 view it starts at (500, 300) and is 475 wide
        // and 200 tall.
        ProHandle.float_view.setFrame_2(width / 2, height / 2, width / 2 - spaceX, height / 3);
    }

    public void hiddenNavBar(boolean hidden) {
        // Takes effect on the next layout pass, which sets the bar's height.
        nav_bar.hidden(hidden);
    }

    public void setTitle(String title) {
        nav_bar.title_tv.setText(title);
    }

    public void addView(View view) {
        selfView.addView(view);
    }
}
