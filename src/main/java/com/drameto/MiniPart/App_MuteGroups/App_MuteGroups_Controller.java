/*
 * Shows the Mute Groups screen: the base controller's page with its navigation bar shown and a
 * title in the chosen language.
 */
package com.drameto.MiniPart.App_MuteGroups;

import com.drameto.AppPro.ProHandle;
import com.drameto.AppTheme.AppBasicWidget.Basic_Controller;

public class App_MuteGroups_Controller extends Basic_Controller {

    @Override
    protected void viewDidLoad() {
        super.viewDidLoad();
        hiddenNavBar(false);
        setTitle(ProHandle.inChinese ? "编组设置" : "Mute Groups");
    }
}
