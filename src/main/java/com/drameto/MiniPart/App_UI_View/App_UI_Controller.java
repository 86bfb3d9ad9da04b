/*
 * Opens the User Interface page with the navigation bar shown and its title set in the stored
 * language.
 */
package com.drameto.MiniPart.App_UI_View;

import com.drameto.AppPro.ProHandle;
import com.drameto.AppTheme.AppBasicWidget.Basic_Controller;

public class App_UI_Controller extends Basic_Controller {

    @Override
    protected void viewDidLoad() {
        super.viewDidLoad();
        hiddenNavBar(false);
        setTitle(ProHandle.inChinese ? "用户界面" : "User Interface");
    }
}
