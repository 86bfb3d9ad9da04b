/*
 * Builds a setup menu of five buttons whose taps are forwarded to a Menu_Center_Setup_Listener,
 * which must be set through setSetup_listener before any tap. The labels are picked once from
 * ProHandle.inChinese when the menu is built.
 */
package com.drameto.Menu_Setup;

import android.content.Context;

import com.drameto.AppPro.ProHandle;
import com.drameto.AppTheme.AppBasicWidget.Basic_Button;

public class Menu_Center_Setup extends Menu_Basic_Setup {

    public interface Menu_Center_Setup_Listener {
        void autoMix();
        void mute_Groups();
        void gernerator();
        void howl_Inhibit();
        void afc_setup();
    }

    Menu_Center_Setup_Listener setup_listener;

    public Menu_Center_Setup(Context context) {
        super(context);
        boolean cn = ProHandle.inChinese;
        addButtons(new Basic_Button.ButtonTap_Listener() {
            @Override
            public void btn_Touch(Basic_Button btn) {
                // The cases follow the order of the titles passed to addButtons: 0 is Auto Mix and
                // 3 is Howl Inhibit. AFC Setup, the fifth title, is taken by default.
                switch (indexOf(btn)) {
                    case 0: setup_listener.autoMix(); break;
                    case 1: setup_listener.mute_Groups(); break;
                    case 2: setup_listener.gernerator(); break;
                    case 3: setup_listener.howl_Inhibit(); break;
                    default: setup_listener.afc_setup(); break;
                }
            }
        }, cn ? "自动混音" : "Auto Mix", cn ? "编组设置" : "Mute Groups", cn ? "噪声发生器" : "Noise Generator",
                cn ? "啸叫抑制" : "Howl Inhibit", cn ? "反馈抑制" : "AFC Setup");
    }

    public void setSetup_listener(Menu_Center_Setup_Listener setup_listener) {
        this.setup_listener = setup_listener;
    }
}
