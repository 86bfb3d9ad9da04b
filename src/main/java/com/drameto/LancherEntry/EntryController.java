/*
 * Sets the app's language, log overlay and channel list from stored preferences, then builds the
 * home: one strip button per channel in two rows, the shared panel config_view below them, and the
 * Default and Setup buttons at the bottom right. Tapping a strip button selects its channel,
 * highlighting only that button and showing the channel in config_view. config_view reports name,
 * link, phantom and pan changes back through the Center_Sub_Delegate calls, each of which relabels
 * the whole strip. Last, it connects to the stored host address.
 */
package com.drameto.LancherEntry;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.drameto.AppPro.ChannelItem;
import com.drameto.AppPro.ProHandle;
import com.drameto.AppPro.Tcp_Service.Tcp_Service;
import com.drameto.AppTheme.AppBasicWidget.Basic_Button;
import com.drameto.AppTheme.AppBasicWidget.Basic_Controller;
import com.drameto.AppTheme.AppBasicWidget.Basic_Label;
import com.drameto.AppTheme.UILogic;
import com.drameto.Home_Bottom_Content.CenterSubView.Center_Basic_Interface.Center_Sub_Comm_Interface.Center_Sub_Comm_Config;
import com.drameto.Home_Bottom_Content.CenterSubView.Center_Basic_Interface.Center_Sub_Interface.Center_Sub_Basic_Config;
import com.drameto.Menu_Setup.App_Setup_Controller;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Starts the app, then shows the home: a strip of channel buttons, the settings panel of the
 * selected channel, and the Setup and Default buttons.
 */
public class EntryController extends Basic_Controller implements Center_Sub_Basic_Config.Center_Sub_Delegate {

    // The home's channel panel, which the host's lines refresh.
    public static Center_Sub_Comm_Config config_view;
    /**
     * Index i holds the button for ProHandle.channelItems index i; select and reload_Strip rely on
     * that match.
     */
    final List<Basic_Button> strip_btns = new ArrayList<>();
    Basic_Button setup_btn, default_btn;

    @Override
    protected void viewDidLoad() {
        // The stored language and log state, the channel list, and the link to the host.
        SharedPreferences preferences = getSharedPreferences(ProHandle.AppDefaultKey, Context.MODE_PRIVATE);
        // With nothing stored, Chinese is chosen when the device language is zh and English
        // otherwise.
        ProHandle.inChinese = preferences.getBoolean(ProHandle.InChineseKey, Locale.getDefault().getLanguage().equals("zh"));
        Configuration configuration = new Configuration(getResources().getConfiguration());
        configuration.setLocale(ProHandle.inChinese ? Locale.CHINESE : Locale.ENGLISH);
        // ProHandle.resources comes from a context bound to a configuration carrying the chosen
        // locale.
        ProHandle.resources = createConfigurationContext(configuration).getResources();
        ProHandle.float_view = new Basic_Label(getApplicationContext());
        ProHandle.float_view.setBackgroundColor(0xAA000000);
        // The log overlay stays hidden unless the stored show_log_info flag is true.
        ProHandle.float_view.hidden(!preferences.getBoolean(ProHandle.show_log_info, false));
        // The channel list must exist before the loop below, which makes one button per channel.
        ProHandle.build_Channels();

        super.viewDidLoad();
        Basic_Button.ButtonTap_Listener strip_tap = new Basic_Button.ButtonTap_Listener() {
            @Override
            public void btn_Touch(Basic_Button btn) {
                // indexOf turns the tapped button into its channel index.
                select(strip_btns.indexOf(btn));
            }
        };
        for (int i = 0; i < ProHandle.channelItems.size(); i++) {
            Basic_Button btn = new Basic_Button(context);
            btn.setFontSize(16);
            btn.setDelegate(strip_tap);
            strip_btns.add(btn);
            addView(btn);
        }
        // The static config_view is replaced each time this screen loads.
        addView(config_view = new Center_Sub_Comm_Config(context));
        config_view.sub_Delegate = this;

        addView(setup_btn = new Basic_Button(context));
        setup_btn.setText(ProHandle.inChinese ? "设置" : "Setup");
        setup_btn.setDelegate(new Basic_Button.ButtonTap_Listener() {
            @Override
            public void btn_Touch(Basic_Button btn) {
                startActivity(new Intent(self, App_Setup_Controller.class));
            }
        });
        addView(default_btn = new Basic_Button(context));
        default_btn.setText(ProHandle.inChinese ? "默认" : "Default");
        default_btn.setDelegate(new Basic_Button.ButtonTap_Listener() {
            @Override
            public void btn_Touch(Basic_Button btn) {
                config_view.paramDefault();
            }
        });

        reload_Strip();
        // Starts on the first channel, so the list needs at least one entry.
        select(0);
        Tcp_Service.connect(preferences.getString(ProHandle.HostAddrKey, ""));
    }

    void select(int index) {
        for (int i = 0; i < strip_btns.size(); i++) {
            // Exactly one button stays selected, the one at index.
            strip_btns.get(i).setSelecteMe(i == index);
        }
        config_view.show_Channel(ProHandle.channelItems.get(index));
    }

    // Each strip button shows its channel's custom name in the stored language, else the default.
    void reload_Strip() {
        for (int i = 0; i < strip_btns.size(); i++) {
            ChannelItem item = ProHandle.channelItems.get(i);
            String name = ProHandle.inChinese ? item.cn_channelName_str : item.en_channelName_str;
            if (name.length() == 0) {
                name = ProHandle.inChinese ? item.cn_channelName : item.en_channelName;
            }
            strip_btns.get(i).setText(name);
        }
    }

    @Override
    public void viewWillLayoutSubviews() {
        super.viewWillLayoutSubviews();
        // The buttons sit in two rows: 9 channels give 5 columns, with buttons 0 to 4 on top and 5
        // to 8 below. With width 1000 and spaceX 20 each cell is 192 wide, so button 6 starts at x
        // 212.
        int columns = (strip_btns.size() + 1) / 2;
        size_w = (width - spaceX * 2) / columns;
        size_h = UILogic.longBarH;
        for (int i = 0; i < strip_btns.size(); i++) {
            strip_btns.get(i).setFrame_2(spaceX + i % columns * size_w, spaceY / 2 + i / columns * (size_h + 5), size_w - 5, size_h);
        }
        // The panel starts below both rows and leaves a bar height plus spaceY at the bottom for
        // the two buttons.
        org_y = spaceY + size_h * 2 + 5;
        config_view.setFrame_2(spaceX, org_y, width - spaceX * 2, height - org_y - size_h - spaceY);
        // size_w and org_y are reused for the bottom row, so the strip frames above must be set
        // first. With width 1000 each button is 125 wide: Setup starts at x 855 and Default at x
        // 720, leaving a 10 gap between them.
        size_w = width / 8;
        org_y = height - size_h - spaceY / 2;
        default_btn.setFrame_2(width - spaceX - size_w * 2 - 10, org_y, size_w, size_h);
        setup_btn.setFrame_2(width - spaceX - size_w, org_y, size_w, size_h);
    }

    @Override
    public void sub_ChannelName_Change(ChannelItem channelItem) {
        // Every change report relabels the whole strip, whichever channel changed.
        reload_Strip();
    }

    @Override
    public void sub_LinkState_Change(ChannelItem channelItem) {
        reload_Strip();
    }

    @Override
    public void sub_Phantom48_Change(ChannelItem channelItem) {
        reload_Strip();
    }

    @Override
    public void sub_Pan_Change(ChannelItem channelItem) {
        reload_Strip();
    }
}
