/*
 * Builds a setup menu of five buttons for host address, version, interface, key lock and system
 * update. Each tap goes to the Menu_Left_Setup_Listener set through setLeft_setup_listener, and
 * the labels are fixed at construction in the language ProHandle.inChinese gives.
 */
package com.drameto.Menu_Setup;

import android.content.Context;

import com.drameto.AppPro.ProHandle;
import com.drameto.AppTheme.AppBasicWidget.Basic_Button;

public class Menu_Left_Setup extends Menu_Basic_Setup {

    public interface Menu_Left_Setup_Listener {
        void changeConnecte();
        void versionInfo();
        void userInterface();
        void sleep();
        void update_System();
    }

    Menu_Left_Setup_Listener left_setup_listener;

    public Menu_Left_Setup(Context context) {
        super(context);
        boolean cn = ProHandle.inChinese;
        addButtons(new Basic_Button.ButtonTap_Listener() {
            @Override
            public void btn_Touch(Basic_Button btn) {
                // The cases pair with the titles by position. Key Lock, the fourth, calls sleep,
                // and System Update falls to default.
                switch (indexOf(btn)) {
                    case 0: left_setup_listener.changeConnecte(); break;
                    case 1: left_setup_listener.versionInfo(); break;
                    case 2: left_setup_listener.userInterface(); break;
                    case 3: left_setup_listener.sleep(); break;
                    default: left_setup_listener.update_System(); break;
                }
            }
        }, cn ? "主机地址" : "Host Address", cn ? "版本信息" : "Version Info", cn ? "用户界面" : "User Interface",
                cn ? "按键锁" : "Key Lock", cn ? "系统升级" : "System Update");
    }

    public void setLeft_setup_listener(Menu_Left_Setup_Listener left_setup_listener) {
        this.left_setup_listener = left_setup_listener;
    }
}
