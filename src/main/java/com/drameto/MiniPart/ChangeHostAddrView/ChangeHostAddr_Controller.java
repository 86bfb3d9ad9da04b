/*
 * Shows an edit field filled with the stored address and a Save button beside it, both placed
 * below the navigation bar.
 */
package com.drameto.MiniPart.ChangeHostAddrView;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.drameto.AppPro.ProHandle;
import com.drameto.AppPro.Tcp_Service.Tcp_Service;
import com.drameto.AppTheme.AppBasicWidget.Basic_Button;
import com.drameto.AppTheme.AppBasicWidget.Basic_Controller;
import com.drameto.AppTheme.AppBasicWidget.Basic_View;
import com.drameto.AppTheme.UILogic;

// The host address as "host:port": saving stores it and connects to it.
public class ChangeHostAddr_Controller extends Basic_Controller {

    EditText addr_edit;
    Basic_Button save_btn;

    @Override
    protected void viewDidLoad() {
        super.viewDidLoad();
        hiddenNavBar(false);
        setTitle(ProHandle.inChinese ? "主机地址" : "Host Address");

        final SharedPreferences preferences = getSharedPreferences(ProHandle.AppDefaultKey, Context.MODE_PRIVATE);
        addView(addr_edit = new EditText(context));
        addr_edit.setSingleLine(true);
        addr_edit.setTextColor(0xFFFFFFFF);
        addr_edit.setHint("host:port");
        addr_edit.setText(preferences.getString(ProHandle.HostAddrKey, ""));
        addView(save_btn = new Basic_Button(context));
        save_btn.setText(ProHandle.inChinese ? "保存" : "Save");
        save_btn.setDelegate(new Basic_Button.ButtonTap_Listener() {
            @Override
            public void btn_Touch(Basic_Button btn) {
                // Spaces around the entry are dropped. A blank entry is ignored, so nothing is
                // stored and no connection is tried.
                String host_addr = addr_edit.getText().toString().trim();
                if (host_addr.length() == 0) {
                    return;
                }
                // apply writes in the background, and the same address goes to Tcp_Service right
                // away without waiting for the write.
                preferences.edit().putString(ProHandle.HostAddrKey, host_addr).apply();
                Tcp_Service.connect(host_addr);
            }
        });
    }

    @Override
    public void viewWillLayoutSubviews() {
        super.viewWillLayoutSubviews();
        // With width 1200 and spaceX 20, the field spans x 20 to 620 and Save spans x 640 to 840.
        // Both are one long bar high and start spaceY below the navigation bar.
        org_y = nav_bar.max_y + spaceY;
        Basic_View.frame(addr_edit, spaceX, org_y, width / 2, UILogic.longBarH);
        save_btn.setFrame_2(width / 2 + spaceX * 2, org_y, width / 6, UILogic.longBarH);
    }
}
