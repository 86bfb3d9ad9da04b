/*
 * Opens the Auto Mix page with its navigation bar shown and a title picked by ProHandle.inChinese.
 */
package com.drameto.MiniPart.AutoMix;

import com.drameto.AppPro.ProHandle;
import com.drameto.AppTheme.AppBasicWidget.Basic_Controller;

public class AutoMix_Controller extends Basic_Controller {

    @Override
    protected void viewDidLoad() {
        super.viewDidLoad();
        hiddenNavBar(false);
        setTitle(ProHandle.inChinese ? "自动混音" : "Auto Mix");
    }
}
