/*
 * Holds layout sizes as fractions of the screen, and init must run before any of them is read. For
 * example, a 1280 by 720 screen gives longBarH 60, setupBtnH 51, setupSpace 21, tip_popW 640 and
 * tip_popH 360.
 */
package com.drameto.AppTheme;

// Sizes shared by the screens, set from the screen size at start.
public class UILogic {

    public static int longBarH, setupBtnH, setupSpace, tip_popW, tip_popH;

    public static void init(int screen_w, int screen_h) {
        longBarH = screen_h / 12;
        setupBtnH = screen_h / 14;
        setupSpace = screen_w / 60;
        tip_popW = screen_w / 2;
        tip_popH = screen_h / 2;
    }
}
