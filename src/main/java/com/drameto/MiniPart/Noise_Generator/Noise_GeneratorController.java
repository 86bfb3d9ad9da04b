/*
 * Screen controller that, once its view loads, calls hiddenNavBar(false) and takes a Chinese or
 * English title from ProHandle.inChinese.
 */
package com.drameto.MiniPart.Noise_Generator;

import com.drameto.AppPro.ProHandle;
import com.drameto.AppTheme.AppBasicWidget.Basic_Controller;

public class Noise_GeneratorController extends Basic_Controller {

    @Override
    protected void viewDidLoad() {
        super.viewDidLoad();
        hiddenNavBar(false);
        setTitle(ProHandle.inChinese ? "噪声发生器" : "Noise Generator");
    }
}
