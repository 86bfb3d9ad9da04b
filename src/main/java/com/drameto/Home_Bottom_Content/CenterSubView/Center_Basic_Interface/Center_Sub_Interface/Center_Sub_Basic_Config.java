/*
 * Builds a channel's control panel in fixed rows and routes every user change to one listener,
 * while public setters let outside code push values into the controls. show_Channel fixes the
 * order: it records the channel and its side channel, rebuilds the controls through showSubView,
 * then fills them in reloadDisplay. Here reloadDisplay does nothing and is overridden along with
 * the other empty update hooks. The owner sets the listener through setCenter_Config_Listener and
 * sets sub_Delegate before the user touches anything.
 */
package com.drameto.Home_Bottom_Content.CenterSubView.Center_Basic_Interface.Center_Sub_Interface;

import android.content.Context;

import com.drameto.AppPro.ChannelItem;
import com.drameto.AppPro.KSEnum;
import com.drameto.AppPro.ProHandle;
import com.drameto.AppTheme.AppBasicWidget.Basic_Button;
import com.drameto.AppTheme.AppBasicWidget.Basic_Label;
import com.drameto.AppTheme.AppBasicWidget.Basic_SeekBar;
import com.drameto.AppTheme.AppBasicWidget.Basic_View;
import com.drameto.AppTheme.AppBasicWidget.Full_Info_Bar;
import com.drameto.AppTheme.AppBasicWidget.Switch_Bar;

/**
 * Base of the channel settings panel: builds the controls and hands each touch to the
 * Center_Sub_Basic_Config_Listener. A subclass decides per device which controls show.
 */
public class Center_Sub_Basic_Config extends Basic_View {

    /**
     * There is one call per control. Toggle calls carry the button's state after the tap, and
     * slider calls carry the raw value in that bar's range.
     */
    public interface Center_Sub_Basic_Config_Listener {
        void reName();
        void link_Touch(Boolean config_link);
        void phantom_Touch(Boolean config_phantomOn);
        void phase_or_delay_Touch(Boolean config_on);
        void gain_or_delay_Change(float config_value);
        void pan_Change(float config_pan);
        void mainAssign(Boolean assign);
        void high_z_Block(Boolean high_z);
        void howl_freq_Block(float howl_freq);
        void howl_state_Block(Boolean howl_state);
        void fx_state_Block(Boolean fx_state);
    }

    // Told of the changes that the channel strip shows.
    public interface Center_Sub_Delegate {
        void sub_ChannelName_Change(ChannelItem channelItem);
        void sub_LinkState_Change(ChannelItem channelItem);
        void sub_Phantom48_Change(ChannelItem channelItem);
        void sub_Pan_Change(ChannelItem channelItem);
    }

    public static class Center_Phantom extends Basic_View {

        public Basic_Button phantom_btn;
        // Set when the howl button sits beside the 48V button, which then takes half the width.
        public boolean addHowl;

        public Center_Phantom(Context context) {
            super(context);
            addView(phantom_btn = new Basic_Button(context));
            phantom_btn.setText("48V");
        }

        @Override
        public void layoutSubviews() {
            super.layoutSubviews();
            // In a 190 wide box with addHowl set, the button is 90 wide, which leaves x 100 onward
            // free for howl_freq_Btn in the parent's layout.
            phantom_btn.setFrame_2(0, 0, addHowl ? width / 2 - 5 : width, height);
        }
    }

    /**
     * Keeps its bar in pan_bar so the panel's change listener can tell the pan slider apart from
     * the other bars.
     */
    public static class Pan_Content extends Full_Info_Bar {

        public Basic_SeekBar pan_bar;

        public Pan_Content(Context context, Basic_SeekBar pan_bar) {
            super(context, pan_bar);
            this.pan_bar = pan_bar;
        }
    }

    /**
     * The shown channel and the side channel that ProHandle pairs with it; both are replaced on
     * every show_Channel.
     */
    public ChannelItem channelItem, side_channelItem;
    public KSEnum.ChannelType channelType;
    public boolean load_ok, need_update;
    /**
     * The bar the user last started dragging, set in onStartTrackingTouch.
     */
    public Basic_SeekBar lastSeekBar;
    public Center_Sub_Delegate sub_Delegate;
    Center_Sub_Basic_Config_Listener center_Config_Listener;

    public Basic_Label channel_name_tv, center_delay;
    public Basic_Button rename_btn, link_btn, assign_btn, phase_or_delay_Btn, howl_freq_Btn, fx_Btn;
    public Basic_SeekBar center_Bar, howl_freq_Bar;
    public Full_Info_Bar full_center_Bar, full_howl_freq_Bar;
    public Center_Phantom center_Phantom;
    public Pan_Content pan_Content;
    public Switch_Bar high_zBar;

    public Center_Sub_Basic_Config(Context context) {
        super(context);
    }

    public void setCenter_Config_Listener(Center_Sub_Basic_Config_Listener center_Config_Listener) {
        this.center_Config_Listener = center_Config_Listener;
    }

    // Shows a channel: the controls are built anew, then filled from the channel.
    public void show_Channel(ChannelItem channelItem) {
        this.channelItem = channelItem;
        side_channelItem = ProHandle.getSide_ChannelItem(channelItem);
        channelType = channelItem.channelType;
        load_ok = false;
        // Must come before reloadDisplay, which works on the controls that showSubView has just
        // made.
        showSubView();
        reloadDisplay();
    }

    // Removes all views and adds fresh common controls; the subclass adds the rest.
    protected void showSubView() {
        // Dropping every child means the control fields hold fresh objects after each call; a
        // reference kept from an earlier call points to a detached control.
        removeAllViews();
        // Labels are chosen once per rebuild, so a language change shows after the next
        // show_Channel.
        boolean cn = ProHandle.inChinese;
        Basic_Button.ButtonTap_Listener tap = new Basic_Button.ButtonTap_Listener() {
            @Override
            public void btn_Touch(Basic_Button btn) {
                // Rename only asks the listener to start renaming and does not toggle.
                if (btn == rename_btn) {
                    center_Config_Listener.reName();
                    return;
                }
                // Every other button flips its own selection first, so the listener receives the
                // new state. Any button not matched below, which here is fx_Btn, goes to
                // fx_state_Block.
                btn.setSelecteMe(!btn.selecteMe);
                if (btn == link_btn) center_Config_Listener.link_Touch(btn.selecteMe);
                else if (btn == assign_btn) center_Config_Listener.mainAssign(btn.selecteMe);
                else if (btn == center_Phantom.phantom_btn) center_Config_Listener.phantom_Touch(btn.selecteMe);
                else if (btn == phase_or_delay_Btn) center_Config_Listener.phase_or_delay_Touch(btn.selecteMe);
                else if (btn == howl_freq_Btn) center_Config_Listener.howl_state_Block(btn.selecteMe);
                else center_Config_Listener.fx_state_Block(btn.selecteMe);
            }
        };
        Basic_SeekBar.SeekBar_Change_Listener change = new Basic_SeekBar.SeekBar_Change_Listener() {
            @Override
            public void onProgressChanged(Basic_SeekBar seekBar, float progress) {
                // Each bar reports its raw value in its own range: 0 to 1 for center_Bar and -1 to
                // 1 for pan. The howl frequency, 20 to 20000, takes every bar not matched above.
                if (seekBar == center_Bar) center_Config_Listener.gain_or_delay_Change(progress);
                else if (seekBar == pan_Content.pan_bar) center_Config_Listener.pan_Change(progress);
                else center_Config_Listener.howl_freq_Block(progress);
            }

            @Override
            public void onStartTrackingTouch(Basic_SeekBar seekBar) {
                lastSeekBar = seekBar;
            }

            @Override
            public void onStopTrackingTouch(Basic_SeekBar seekBar) {
            }
        };

        addView(channel_name_tv = new Basic_Label(context));
        channel_name_tv.setFontBold(true);
        addView(rename_btn = button(tap, cn ? "重命名" : "Rename"));
        addView(link_btn = button(tap, cn ? "联动" : "Link"));
        addView(assign_btn = button(tap, cn ? "主输出" : "Main"));
        addView(phase_or_delay_Btn = button(tap, cn ? "相位" : "Phase"));
        addView(center_Phantom = new Center_Phantom(context));
        // The 48V button lives inside center_Phantom, so it gets the shared listener here rather
        // than through button().
        center_Phantom.phantom_btn.setDelegate(tap);
        center_Bar = bar(change, 0, 1);
        addView(full_center_Bar = new Full_Info_Bar(context, center_Bar));
        full_center_Bar.setTitle(cn ? "增益" : "Gain");
        addView(pan_Content = new Pan_Content(context, bar(change, -1, 1)));
        pan_Content.setTitle(cn ? "声像" : "Pan");
        pan_Content.pan_bar.setPrecision(0.01f);

        // Made here, added by the subclass where the device has them.
        howl_freq_Btn = button(tap, cn ? "啸叫" : "Howl");
        fx_Btn = button(tap, cn ? "效果" : "FX");
        howl_freq_Bar = bar(change, 20, 20000);
        full_howl_freq_Bar = new Full_Info_Bar(context, howl_freq_Bar);
        full_howl_freq_Bar.setTitle(cn ? "啸叫频率" : "Howl Freq");
        center_delay = new Basic_Label(context);
        high_zBar = new Switch_Bar(context);
        // Hi-Z is on the left, so the listener's true means Hi-Z and false means Line.
        high_zBar.left_word = "Hi-Z";
        high_zBar.right_word = "Line";
        high_zBar.setDelegate(new Switch_Bar.Switch_Bar_Listener() {
            @Override
            public void switch_Block(Boolean isLeft) {
                center_Config_Listener.high_z_Block(isLeft);
            }
        });
    }

    /**
     * Makes a button with the shared tap listener; the caller decides whether to add it.
     */
    Basic_Button button(Basic_Button.ButtonTap_Listener tap, String title) {
        Basic_Button btn = new Basic_Button(context);
        btn.setText(title);
        btn.setDelegate(tap);
        return btn;
    }

    /**
     * Makes a bar from min to max with the shared change listener; the caller wraps or adds it.
     */
    Basic_SeekBar bar(Basic_SeekBar.SeekBar_Change_Listener change, float min, float max) {
        Basic_SeekBar seekBar = new Basic_SeekBar(context);
        seekBar.setRange(min, max);
        seekBar.setDelegate(change);
        return seekBar;
    }

    @Override
    public void layoutSubviews() {
        super.layoutSubviews();
        // Before the first show_Channel no controls exist, so layout is skipped.
        if (channel_name_tv == null) {
            return;
        }
        // The panel uses six columns and a row step a quarter taller than a control. A 600 by 700
        // panel gives w 100, h 100 and rows at 0, 125, 250, 375 and 500, with 10 trimmed off most
        // controls as a gap.
        int w = width / 6, h = height / 7, row = h + h / 4;
        channel_name_tv.setFrame_2(0, 0, w * 2, h);
        rename_btn.setFrame_2(w * 2, 0, w - 10, h);
        link_btn.setFrame_2(w * 3, 0, w - 10, h);
        assign_btn.setFrame_2(w * 4, 0, w - 10, h);
        fx_Btn.setFrame_2(w * 5, 0, w - 10, h);
        // center_Phantom spans the first two columns, and howl_freq_Btn sits over its right half,
        // which is why Center_Phantom narrows the 48V button when addHowl is set.
        center_Phantom.setFrame_2(0, row, w * 2 - 10, h);
        howl_freq_Btn.setFrame_2(w, row, w - 10, h);
        phase_or_delay_Btn.setFrame_2(w * 2, row, w - 10, h);
        // The Hi-Z switch takes the fourth and fifth columns of the second row.
        high_zBar.setFrame_2(w * 3, row, w * 2 - 10, h);
        full_center_Bar.setFrame_2(0, row * 2, w * 4, h);
        // The delay readout sits right of the gain bar, in the last two columns.
        center_delay.setFrame_2(w * 4 + 10, row * 2, w * 2 - 10, h);
        pan_Content.setFrame_2(0, row * 3, w * 4, h);
        full_howl_freq_Bar.setFrame_2(0, row * 4, w * 4, h);
    }

    public void reloadDisplay() {
    }

    public void update_Setup(ChannelItem channelItem, int type) {
    }

    public void update_main_assign(ChannelItem channelItem) {
    }

    public void paramDefault() {
    }

    public void update_Pan(ChannelItem channelItem) {
    }

    // The shown channel, or its side while the two are linked.
    public boolean canUpdate(ChannelItem item) {
        // Returns false when no channel is shown. The side channel counts only while
        // ProHandle.canSaveSide holds for the shown one.
        return channelItem != null && (item == channelItem || (item == side_channelItem && ProHandle.canSaveSide(channelItem)));
    }

    public void setChannelName(String name) {
        channel_name_tv.setText(name);
    }

    public void setLink(Boolean config_link) {
        link_btn.setSelecteMe(config_link);
    }

    public void setAssign(Boolean assign) {
        assign_btn.setSelecteMe(assign);
    }

    public void setPhantom(Boolean config_phantomOn) {
        center_Phantom.phantom_btn.setSelecteMe(config_phantomOn);
    }

    public void setPhase(Boolean config_phaseOn) {
        phase_or_delay_Btn.setSelecteMe(config_phaseOn);
    }

    /**
     * setPhase and setDelayOn both set phase_or_delay_Btn, so the later call decides its state.
     */
    public void setDelayOn(Boolean config_delayOn) {
        phase_or_delay_Btn.setSelecteMe(config_delayOn);
    }

    public void setGain(float config_gain) {
        center_Bar.setProgress(config_gain);
    }

    /**
     * setGain, setCurTrim and setDelay all move center_Bar, the bar titled Gain.
     */
    public void setCurTrim(float config_trim) {
        center_Bar.setProgress(config_trim);
    }

    public void setDelay(float config_delay) {
        center_Bar.setProgress(config_delay);
        // One decimal place is kept: 12.34 becomes "12.3 ms".
        center_delay.setText(String.format("%.1f ms", config_delay));
    }

    public void setPan(float config_pan) {
        pan_Content.pan_bar.setProgress(config_pan);
    }

    public void setHowl_freq(float howl_freq) {
        howl_freq_Bar.setProgress(howl_freq);
    }

    // A dialog in the upper part of this view, clear of the keyboard.
    public void show_TF_CusDialog(Basic_View view, int w, int h) {
        // Passes a tenth of this view's height as the last argument, which is 70 for a 700 high
        // panel.
        show_Dialog(view, w, h, height / 10);
    }
}
