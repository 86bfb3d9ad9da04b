/*
 * Builds a setup menu of four buttons that forwards firmware update, firmware download, permission
 * and version update taps to the Menu_Right_Setup_Listener set through setRight_setup_listener.
 * The labels are fixed at construction by ProHandle.inChinese.
 */
package com.drameto.Menu_Setup;

import android.content.Context;

import com.drameto.AppPro.ProHandle;
import com.drameto.AppTheme.AppBasicWidget.Basic_Button;

public class Menu_Right_Setup extends Menu_Basic_Setup {

    public interface Menu_Right_Setup_Listener {
        void firmware_update();
        void download_firmware();
        void permission();
        void update();
    }

    Menu_Right_Setup_Listener right_setup_listener;

    public Menu_Right_Setup(Context context) {
        super(context);
        boolean cn = ProHandle.inChinese;
        addButtons(new Basic_Button.ButtonTap_Listener() {
            @Override
            public void btn_Touch(Basic_Button btn) {
                // Each case matches the title in the same place. The fourth, Update Version, is
                // handled by default, so any index past 2 calls update.
                switch (indexOf(btn)) {
                    case 0: right_setup_listener.firmware_update(); break;
                    case 1: right_setup_listener.download_firmware(); break;
                    case 2: right_setup_listener.permission(); break;
                    default: right_setup_listener.update(); break;
                }
            }
        }, cn ? "固件更新" : "Firmware Update", cn ? "下载固件" : "Download Firmware", cn ? "权限" : "Permission",
                cn ? "升级版本" : "Update Version");
    }

    public void setRight_setup_listener(Menu_Right_Setup_Listener right_setup_listener) {
        this.right_setup_listener = right_setup_listener;
    }
}
