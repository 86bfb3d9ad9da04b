/*
 * Opens the Version Info page, showing the navigation bar and setting its title in Chinese or
 * English per ProHandle.
 */
package com.drameto.MiniPart.App_Version_View;

import com.drameto.AppPro.ProHandle;
import com.drameto.AppTheme.AppBasicWidget.Basic_Controller;

public class App_Version_Controller extends Basic_Controller {

    @Override
    protected void viewDidLoad() {
        super.viewDidLoad();
        hiddenNavBar(false);
        setTitle(ProHandle.inChinese ? "版本信息" : "Version Info");
    }
}
