/*
 * Opens the Howl Inhibit page with the navigation bar shown and a title in Chinese or English by
 * ProHandle.inChinese.
 */
package com.drameto.MiniPart.Howl_Inhibit;

import com.drameto.AppPro.ProHandle;
import com.drameto.AppTheme.AppBasicWidget.Basic_Controller;

public class Howl_Inhibit_Controller extends Basic_Controller {

    @Override
    protected void viewDidLoad() {
        super.viewDidLoad();
        hiddenNavBar(false);
        setTitle(ProHandle.inChinese ? "啸叫抑制" : "Howl Inhibit");
    }
}
