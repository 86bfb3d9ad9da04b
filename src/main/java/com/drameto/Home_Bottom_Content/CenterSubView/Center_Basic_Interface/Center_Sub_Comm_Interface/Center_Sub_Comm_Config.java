/*
 * Builds and drives one channel's setup panel. It picks which inherited widgets show, and what
 * ranges and titles they get, from DeviceItem.deviceType and channelType. It copies a
 * ChannelItem's values into those widgets and turns user actions into model writes plus
 * KSSendData.postCom packets. showSubView lays out on the UI thread and then sets load_ok;
 * reloadDisplay records need_update and waits for that flag, so a refresh asked for early is
 * replayed once layout ends. Each setting has a numeric slot, shared by the touch handlers that
 * send it, the static save_Setup that writes received values into a ChannelItem, and update_Setup
 * that redraws the matching widget. Many writes are copied to the paired side channel when
 * ProHandle.canSaveSide allows it.
 */
package com.drameto.Home_Bottom_Content.CenterSubView.Center_Basic_Interface.Center_Sub_Comm_Interface;

import android.app.Activity;
import android.content.Context;

import com.drameto.AppPro.ChannelItem;
import com.drameto.AppPro.DeviceItem;
import com.drameto.AppPro.KSEnum;
import com.drameto.AppPro.KSSendData;
import com.drameto.AppPro.KSShareSend;
import com.drameto.AppPro.KSTool;
import com.drameto.AppPro.ProHandle;
import com.drameto.AppPro.ProParm;
import com.drameto.AppPro.RouterItem;
import com.drameto.AppTheme.AppBasicWidget.Basic_Button;
import com.drameto.AppTheme.AppBasicWidget.Rename_Channel_Pop;
import com.drameto.Home_Bottom_Content.CenterSubView.Center_Basic_Interface.Center_Sub_Interface.Center_Sub_Basic_Config;
import com.drameto.md_18_mid.R;

/**
 * Declares no fields of its own; it works on the channelItem, side_channelItem, channelType and
 * widget fields inherited from Center_Sub_Basic_Config.
 */
public class Center_Sub_Comm_Config extends Center_Sub_Basic_Config implements Center_Sub_Basic_Config.Center_Sub_Basic_Config_Listener {


    public Center_Sub_Comm_Config(Context context) {
        super(context);

        // Registers this instance as the base class's listener, so the overrides below (reName,
        // link_Touch, gain_or_delay_Change and the rest) receive the panel's widget callbacks.
        setCenter_Config_Listener(this);
    }


    @Override
    protected void showSubView() {

        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException before any layout happens.
        final Activity activity = (Activity)getContext();
        // The worker thread only posts back to the UI thread, so all layout runs later on the main
        // thread, after showSubView has returned. Callers cannot assume the widgets are set up
        // when this call comes back.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The base showSubView runs before every device-specific adjustment below,
                        // and those adjustments then change its result.
                        Center_Sub_Comm_Config.super.showSubView();

                        // Each switch below handles one widget. Their order matters only where two
                        // of them write the same widget, as the phase/delay title does further
                        // down.
                        switch (DeviceItem.deviceType) {
                            case DeviceType_S1_1216 :
                            case DeviceType_S1_1216_U :
                            case DeviceType_MU18 :
                            case DeviceType_RS6015 :
                            case DeviceType_RS6012 :

                                // These devices have no rename button. On TQ22 and TQ18, only FX
                                // channels lose it.
                                rename_btn.hidden(true);
                                break;

                            case DeviceType_TQ22 :
                            case DeviceType_TQ18 : {

                                switch (channelType) {
                                    case ChannelType_FX: {

                                        rename_btn.hidden(true);
                                        break;

                                    }


                                    default:
                                        break;
                                }
                                break;
                            }

                            default:
                                break;
                        }


                        // RS6015 and RS6012 hide link for every channel type; other devices hide
                        // it only for the six listed channel types. For S1_1216 Mono channels,
                        // reloadDisplay can still hide or show it again.
                        switch (DeviceItem.deviceType) {

                            case DeviceType_RS6015 :
                            case DeviceType_RS6012 : {

                                link_btn.hidden(true);
                                break;

                            }
                            default:

                                switch (channelType) {
                                    case ChannelType_FX:
                                    case ChannelType_USB:
                                    case ChannelType_AES:
                                    case ChannelType_AESOUT:
                                    case ChannelType_Main:
                                    case ChannelType_Monitor:{

                                        link_btn.hidden(true);
                                        break;

                                    }


                                    default:
                                        break;
                                }
                                break;
                        }


                        // Assign is hidden for every channel on the six listed devices, and on any
                        // other device only for Main and Monitor channels.
                        switch (DeviceItem.deviceType) {

                            case DeviceType_LJYZY_20 :
                            case DeviceType_RS6015 :
                            case DeviceType_RS6012 :
                            case DeviceType_TF10 :
                            case DeviceType_TF12 :
                            case DeviceType_MG12 : assign_btn.hidden(true); break;

                            default: {

                                switch (channelType) {

                                    case ChannelType_Main:
                                    case ChannelType_Monitor: {

                                        assign_btn.hidden(true);
                                        break;

                                    }

                                    default:
                                        break;

                                }
                                break;
                            }

                        }

                        // Mono channels on these nine devices get the howl frequency button, and
                        // center_Phantom.addHowl is set to true alongside it.
                        switch (DeviceItem.deviceType) {

                            case DeviceType_RS6015 :
                            case DeviceType_RS6012 :
                            case DeviceType_S1_1216 :
                            case DeviceType_S1_1216_U :
                            case DeviceType_MU18 :
                            case DeviceType_TF10 :
                            case DeviceType_TF12 :
                            case DeviceType_MG12 :
                            case DeviceType_LJYZY_20 : {

                                switch (channelType) {

                                    case ChannelType_Mono: {

                                        addView(howl_freq_Btn);
                                        center_Phantom.addHowl = true;

                                        break;

                                    }

                                    default:
                                        break;

                                }
                                break;
                            }
                            default:
                                break;

                        }



                        // RS6015 and RS6012 Mono channels also get the full howl frequency bar, on
                        // top of the button added just above.
                        switch (DeviceItem.deviceType) {

                            case DeviceType_RS6015 :
                            case DeviceType_RS6012 : {

                                switch (channelType) {

                                    case ChannelType_Mono: {

                                        addView(full_howl_freq_Bar);

                                        break;

                                    }

                                    default:
                                        break;

                                }
                                break;
                            }
                            default:
                                break;

                        }

                        // Only LJYZY_20 Mono channels get fx_Btn.
                        switch (DeviceItem.deviceType) {

                            case DeviceType_LJYZY_20: {

                                switch (channelType) {

                                    case ChannelType_Mono: {

                                        addView(fx_Btn);

                                        break;

                                    }

                                    default:
                                        break;

                                }
                                break;
                            }
                            default:
                                break;

                        }


                        // center_Phantom stays visible only for Mono here; reloadDisplay can hide
                        // it again, depending on channel number, on some devices.
                        switch (channelType) {

                            case ChannelType_Mono: {

                                break;

                            }

                            default:
                                center_Phantom.hidden(true);
                                break;

                        }

                        // TF10, TF12 and MG12 retitle the phase/delay button first. The
                        // channel-type switch below overrides that title again for AESOUT, Main,
                        // AUX and MTRX.
                        switch (DeviceItem.deviceType) {

                            case DeviceType_TF10 :
                            case DeviceType_TF12 :
                            case DeviceType_MG12 :

                                phase_or_delay_Btn.setTitle(R.string.home_338, Basic_Button.ButtonState.ButtonState_Normal);
                                break;


                            default:
                                break;


                        }


                        // FX and USB lose the phase/delay button. The four listed types keep it
                        // with a new title: S1_1216, S1_1216_U and MU18 use one string, every
                        // other device another.
                        switch (channelType) {
                            case ChannelType_FX : {

                                phase_or_delay_Btn.hidden(true);
                                break;

                            }

                            case ChannelType_USB: {

                                phase_or_delay_Btn.hidden(true);
                                break;
                            }


                            case ChannelType_AESOUT:
                            case ChannelType_Main:
                            case ChannelType_AUX:
                            case ChannelType_MTRX:
                                switch (DeviceItem.deviceType) {

                                    case DeviceType_S1_1216 :
                                    case DeviceType_S1_1216_U:
                                    case DeviceType_MU18 : {

                                        phase_or_delay_Btn.setTitle(R.string.home_379, Basic_Button.ButtonState.ButtonState_Normal);
                                        break;

                                    }

                                    default: {

                                        phase_or_delay_Btn.setTitle(R.string.home_032, Basic_Button.ButtonState.ButtonState_Normal);
                                        break;
                                    }


                                }



                                break;
                            default:
                                break;
                        }

                        // Sets up center_Bar per device and channel type. Delay cases add
                        // center_delay, clear the title and set 1 to 500 at 0.1 steps; gain cases
                        // change only the range. Example: an MD18 Mono channel ends with -10 to 52
                        // and a pan bar at 0.1 precision.
                        switch (DeviceItem.deviceType) {

                            case DeviceType_RS6015 :
                            case DeviceType_RS6012 : {

                                switch (channelType) {
                                    case ChannelType_FX:
                                    case ChannelType_USB: {

                                        full_center_Bar.hidden(true);
                                        break;

                                    }

                                    case ChannelType_AES: {

                                        center_Bar.setRange(-33, 30);
                                        break;

                                    }

                                    case ChannelType_Mono: {

                                        center_Bar.setRange(-5, 58);
                                        break;

                                    }

                                    // Any channel type not listed above lands here on RS devices
                                    // and is set up as a delay channel.
                                    default: {

                                        addView(center_delay);
                                        full_center_Bar.setTitle("");
                                        center_Bar.setRange(1, 500);
                                        center_Bar.setPrecision(0.1f);
                                        break;

                                    }



                                }
                                break;
                            }


                            case DeviceType_S1_1216 :
                            case DeviceType_S1_1216_U:
                            case DeviceType_MU18 : {

                                switch (channelType) {
                                    case ChannelType_FX:  {

                                        full_center_Bar.hidden(true);
                                        break;

                                    }

                                    case ChannelType_USB: {

                                        full_center_Bar.setTitle(R.string.home_084);
                                        center_Bar.setRange(-30, 0.0f);
                                        // USB on S1_1216, S1_1216_U and MU18 is a trim range of
                                        // -30 to 0 with precision 0.1, and the full center bar is
                                        // retitled.
                                        center_Bar.precision = 0.1f;
                                        break;
                                    }

                                    case ChannelType_AES: {

                                        center_Bar.setRange(-18, 22);
                                        break;

                                    }

                                    case ChannelType_Mono : {

                                        center_Bar.setRange(-10, 53);
                                        break;

                                    }

                                    case ChannelType_AESOUT :
                                    case ChannelType_Main :
                                    case ChannelType_AUX :
                                    case ChannelType_MTRX : {

                                        addView(center_delay);
                                        full_center_Bar.setTitle("");
                                        center_Bar.setRange(1, 500);
                                        center_Bar.setPrecision(0.1f);
                                        break;

                                    }

                                    // Types not listed here, such as Monitor, are left unchanged
                                    // by this switch.
                                    default : {

                                        break;

                                    }

                                }
                                break;

                            }

                            case DeviceType_TQ22 :
                            case DeviceType_TQ18 : {

                                switch (channelType) {
                                    case ChannelType_FX:  {

                                        full_center_Bar.hidden(true);
                                        break;

                                    }

                                    // TQ22 and TQ18 USB uses the same -30 to 0 trim setup as the
                                    // S1_1216 family.
                                    case ChannelType_USB: {

                                        full_center_Bar.setTitle(R.string.home_084);
                                        center_Bar.setRange(-30, 0.0f);
                                        center_Bar.precision = 0.1f;
                                        break;
                                    }

                                    case ChannelType_AESOUT :
                                    case ChannelType_Main :
                                    case ChannelType_AUX :
                                    case ChannelType_MTRX : {

                                        addView(center_delay);
                                        full_center_Bar.setTitle("");
                                        center_Bar.setRange(1, 500);
                                        center_Bar.setPrecision(0.1f);
                                        break;

                                    }

                                    case ChannelType_Mono : {

                                        center_Bar.setRange(-10, 53);
                                        break;

                                    }

                                    default : {

                                        break;

                                    }

                                }
                                break;

                            }

                            case DeviceType_MD18 : {

                                switch (channelType) {
                                    case ChannelType_FX:  {

                                        full_center_Bar.hidden(true);
                                        break;

                                    }

                                    // MD18 USB uses whole steps over -30 to 10 and keeps its
                                    // title.
                                    case ChannelType_USB: {

                                        center_Bar.setRange(-30, 10);
                                        center_Bar.setPrecision(1);
                                        break;
                                    }

                                    case ChannelType_AES : {

                                        center_Bar.setRange(-20, 20);
                                        break;

                                    }

                                    // Only MD18 Mono changes the pan bar precision and retitles
                                    // the full center bar.
                                    case ChannelType_Mono : {

                                        pan_Content.pan_bar.setPrecision(0.1f);
                                        center_Bar.setRange(-10, 52);
                                        full_center_Bar.setTitle(R.string.home_251);
                                        break;

                                    }

                                    default : {

                                        addView(center_delay);
                                        full_center_Bar.setTitle("");
                                        center_Bar.setRange(1, 500);
                                        center_Bar.setPrecision(0.1f);
                                        break;

                                    }

                                }
                                break;

                            }



                            case DeviceType_TF10 :
                            case DeviceType_TF12 :
                            case DeviceType_MG12 : {

                                switch (channelType) {

                                    // On TF10, TF12 and MG12, AES and Mono hide the whole center
                                    // bar, while other devices give those types a gain range.
                                    case ChannelType_AES:
                                    case ChannelType_Mono : {

                                        full_center_Bar.hidden(true);
                                        break;

                                    }

                                    case ChannelType_USB: {

                                        // TF USB trim spans -30 to 10 in whole steps under its own
                                        // title.
                                        full_center_Bar.setTitle(R.string.home_340);
                                        center_Bar.setRange(-30, 10);
                                        center_Bar.precision = 1.0f;

                                        break;
                                    }

                                    case ChannelType_AESOUT :
                                    case ChannelType_Main :
                                    case ChannelType_AUX :
                                    case ChannelType_MTRX : {

                                        addView(center_delay);
                                        full_center_Bar.setTitle("");
                                        center_Bar.setRange(1, 500);
                                        center_Bar.setPrecision(0.1f);
                                        break;

                                    }

                                    default : {

                                        break;

                                    }

                                }

                                break;

                            }


                            // Devices with no case above, for example LJYZY_20, fall back to these
                            // settings. They match the RS case except that AES runs -5 to 30
                            // instead of -33 to 30.
                            default: {

                                switch (channelType) {
                                    case ChannelType_FX:
                                    case ChannelType_USB: {

                                        full_center_Bar.hidden(true);
                                        break;

                                    }

                                    case ChannelType_AES: {

                                        center_Bar.setRange(-5, 30);
                                        break;

                                    }

                                    case ChannelType_Mono: {

                                        center_Bar.setRange(-5, 58);
                                        break;

                                    }

                                    default: {

                                        addView(center_delay);
                                        full_center_Bar.setTitle("");
                                        center_Bar.setRange(1, 500);
                                        center_Bar.setPrecision(0.1f);
                                        break;

                                    }



                                }
                                break;

                            }


                        }


                        switch (DeviceItem.deviceType) {

                            // The high-z bar is added for Mono on these devices. Whether
                            // it shows is decided in reloadDisplay.
                            case DeviceType_RS6015 :
                            case DeviceType_RS6012 :
                            case DeviceType_TF10 :
                            case DeviceType_TF12 :
                            case DeviceType_MG12 : {

                                switch (channelType) {
                                    case ChannelType_Mono: {

                                        addView(high_zBar);
                                        break;

                                    }

                                    default:
                                        break;

                                }
                                break;

                            }


                            default:
                                break;

                        }



                        // Pan is shown only for Mono here; on RS6015 and RS6012, reloadDisplay
                        // recomputes this from the current router.
                        switch (channelType) {
                            case ChannelType_Mono: {

                                pan_Content.hidden(false);
                                break;

                            }

                            default:
                                pan_Content.hidden(true);
                                break;

                        }



                        // load_ok must be set before reloadDisplay, which returns early while it
                        // is false. need_update is true only if reloadDisplay was called before
                        // this point, so a refresh asked for during layout is replayed here.
                        load_ok = true;
                        layoutSubviews();
                        if (need_update) {
                            reloadDisplay();
                        }

                    }
                });
            }
        });
        thread.start();
    }


    @Override
    public void reloadDisplay() {

        // Set before the load check, so a call made before layout is remembered and replayed by
        // showSubView once load_ok is true. Nothing in this class sets it back to false.
        need_update = true;

        if (!load_ok) {
            return;
        }


        // S1_1216 and S1_1216_U Mono channels 10 and 11 get a narrow range and no link button.
        // Example: channelNum 4 gives -6 to 57 with link shown; channelNum 10 gives -6 to 9 with
        // link hidden. Other channel types keep what showSubView set.
        switch (DeviceItem.deviceType) {


            case DeviceType_S1_1216 :
            case DeviceType_S1_1216_U : {

                switch (channelType) {
                    case ChannelType_Mono: {

                        if (channelItem.channelNum == 10 || channelItem.channelNum == 11) {
                            center_Bar.setRange(-6, 9);
                            link_btn.hidden(true);
                        }
                        else {
                            center_Bar.setRange(-6, 57);
                            link_btn.hidden(false);
                        }

                        break;

                    }



                }
                break;
            }





            default:

                break;
        }






        // High-z starts hidden on each refresh; only the device and channel-number cases below
        // turn it back on.
        high_zBar.hidden(true);



        // On S1_1216, S1_1216_U and MU18, Mono channels numbered above 9 swap phantom for high-z:
        // channel 9 shows phantom, channel 10 shows high-z. The name shown is the fixed one.
        switch (DeviceItem.deviceType) {


            case DeviceType_S1_1216 :
            case DeviceType_S1_1216_U:
            case DeviceType_MU18 : {

                setChannelName(channelItem.fixName);
                if (channelItem.channelType == KSEnum.ChannelType.ChannelType_Mono) {
                    if (channelItem.channelNum > 9) {
                        center_Phantom.hidden(true);
                        high_zBar.hidden(false);
                    }
                    else {
                        center_Phantom.hidden(false);
                        high_zBar.hidden(true);
                    }
                }
                // These three devices also refresh the howl frequency and the howl button state
                // from the model.
                setHowl_freq(channelItem.howl_freq);
                howl_freq_Btn.setSelecteMe(channelItem.howl_state);
                break;

            }



            case DeviceType_RS6015 :
            case DeviceType_RS6012 : {

                setChannelName(channelItem.fixName);
                if (channelItem.channelType == KSEnum.ChannelType.ChannelType_Mono) {
                    if (channelItem.channelNum < 2) {
                        //这个应该是隐藏哦
                        center_Phantom.hidden(true);
                        high_zBar.hidden(false);
                    }
                    else {
                        center_Phantom.hidden(false);
                        high_zBar.hidden(true);
                    }
                }
                // On RS devices, pan depends on the current router. With an AesOut router, FX,
                // AES, AESOUT, Mono and BLE channels show it and all other types hide it; with any
                // other router type every channel hides it. This overrides the Mono-only rule from
                // showSubView.
                if (ProHandle.curRouterItem.routerType == KSEnum.KSRoutType.RoutType_AesOut) {
                    switch (channelType) {
                        case ChannelType_FX:
                        case ChannelType_AES:
                        case ChannelType_AESOUT:
                        case ChannelType_Mono:
                        case ChannelType_BLE:{

                            pan_Content.hidden(false);
                            break;
                        }

                        default:
                            pan_Content.hidden(true);
                            break;


                    }
                }
                else {

                    pan_Content.hidden(true);
                }
                // RS devices refresh the howl frequency and high-z state here but not the howl
                // button, which update_Setup sets for slot 5.
                setHowl_freq(channelItem.howl_freq);
                high_zBar.setOnState(channelItem.high_z);
                break;

            }

            default: {

                break;
            }

        }



        // TF10, TF12 and MG12 use the same split as RS devices: Mono channels 0 and 1 show high-z
        // and hide phantom, higher numbers the reverse.
        switch (DeviceItem.deviceType) {



            case DeviceType_TF10 :
            case DeviceType_TF12 :
            case DeviceType_MG12 : {

                if (channelItem.channelType == KSEnum.ChannelType.ChannelType_Mono) {
                    if (channelItem.channelNum < 2) {
                        //这个应该是隐藏哦
                        center_Phantom.hidden(true);
                        high_zBar.hidden(false);
                    }
                    else {
                        center_Phantom.hidden(false);
                        high_zBar.hidden(true);
                    }
                }

                high_zBar.setOnState(channelItem.high_z);
                break;
            }



            default: {

                break;
            }

        }




        switch (DeviceItem.deviceType) {

            // these devices keep their fixed name set above
            case DeviceType_RS6015 :
            case DeviceType_RS6012 :
            case DeviceType_S1_1216 :
            case DeviceType_S1_1216_U:
            case DeviceType_MU18 : {

                break;

            }

            // MD18 shows the Chinese-side name in either language: the custom string when it is
            // not empty, else cn_channelName.
            case DeviceType_MD18 : {

                if (!channelItem.cn_channelName_str.equals("")) {
                    setChannelName(channelItem.cn_channelName_str);
                }
                else setChannelName(channelItem.cn_channelName);

                break;

            }

            // Other devices pick the name slot by ProHandle.inChinese and prefer the user's custom
            // string over the default name when it is not empty.
            default: {

                if (ProHandle.inChinese) {
                    if (!channelItem.cn_channelName_str.equals("")) {
                        setChannelName(channelItem.cn_channelName_str);
                    }
                    else setChannelName(channelItem.cn_channelName);
                }
                else {
                    if (!channelItem.en_channelName_str.equals("")) {
                        setChannelName(channelItem.en_channelName_str);
                    }
                    else setChannelName(channelItem.en_channelName);
                }
                break;
            }

        }


        // Pushes the stored link, assign, phantom and pan values into the widgets; update_Pan
        // returns early unless loaded and canUpdate passes.
        setLink(channelItem.config_link);
        setAssign(channelItem.mainAssign);
        setPhantom(channelItem.config_phantomOn);
        update_Pan(channelItem);


        // The center bar shows gain for AES and Mono, trim for USB and delay for every other type.
        // gain_or_delay_Change and save_Setup route the value the same way.
        switch (channelItem.channelType) {
            case ChannelType_AES:
            case ChannelType_Mono: {

                setPhase(channelItem.config_phaseOn);
                setGain(channelItem.config_gain);
                break;

            }

            case ChannelType_USB: {

                setCurTrim(channelItem.config_trim);
                break;

            }

            default: {

                setDelayOn(channelItem.config_delayOn);
                setDelay(channelItem.config_delay);
                break;

            }

        }

        // On MD18 AES channels the full center bar shows only on even channel numbers: channel 3
        // gives 3%2 = 1 and hides it, channel 4 shows it. Other devices leave it alone here.
        switch (channelType) {
            case ChannelType_AES : {

                switch (DeviceItem.deviceType) {

                    case DeviceType_MD18 : {

                        if (channelItem.channelNum%2 != 0) {
                            full_center_Bar.hidden(true);
                        }
                        else {
                            full_center_Bar.hidden(false);
                        }
                        break;

                    }


                }
                break;

            }

            default:
                break;


        }
    }



    @Override
    public void fx_state_Block(Boolean fx_state) {

    }

    @Override
    public void reName() {

        // Prefills the popup with the custom name for the current language when one is set,
        // otherwise with the default name.
        final Rename_Channel_Pop pop = new Rename_Channel_Pop(context);
        if (ProHandle.inChinese) {
            if (channelItem.cn_channelName_str.length() > 0) {
                pop.setPre_name(channelItem.cn_channelName_str);
            }
            else pop.setPre_name(channelItem.cn_channelName);
        }
        else {
            if (channelItem.en_channelName_str.length() > 0) {
                pop.setPre_name(channelItem.en_channelName_str);
            }
            else pop.setPre_name(channelItem.en_channelName);
        }

        // Dialog size comes from this view's height with integer division: a height of 400 gives
        // 200*3/2 = 300 by 200.
        show_TF_CusDialog(pop, height/2*3/2, height/2);
        pop.setDelegate(new Rename_Channel_Pop.Rename_Channel_Pop_Listener() {
            @Override
            public void rename_Channel(String text) {

                // Names are cut to their first 8 characters before anything else uses them.
                if (text.length() > 8) {
                    text = text.substring(0, 8);
                }
                // The dialog closes before the empty check, so confirming an empty name just
                // closes it: no model change and nothing sent.
                dismiss_CusDialog();
                if (text.equals("")) {
                    return;
                }

                // The packet's data type carries the name's language: Float marks Chinese, Int
                // English. save_Setup decodes it the same way.
                KSEnum.DataType name_dataType;
                if (ProHandle.inChinese) {
                    name_dataType = KSEnum.DataType.DataType_Float;
                    channelItem.cn_channelName_str = text;
                }
                else {
                    name_dataType = KSEnum.DataType.DataType_Int;
                    channelItem.en_channelName_str = text;
                }

                // Only Main channels copy the new name to their side item; other types rename just
                // this channel.
                ChannelItem side = ProHandle.getSide_ChannelItem(channelItem);

                switch (channelItem.channelType) {
                    case ChannelType_Main: {
                        if (ProHandle.inChinese) {

                            side.cn_channelName_str = text;
                        }
                        else {
                            side.en_channelName_str = text;

                        }
                        break;
                    }

                    default:
                        break;
                }



                // The label and the optional delegate are updated before the name is sent in slot
                // 0.
                setChannelName(text);
                if (sub_Delegate != null) {
                    sub_Delegate.sub_ChannelName_Change(channelItem);
                }
                KSSendData.postCom(channelItem, KSEnum.PacketType.Packet_Setup,
                        channelItem.signalType, channelItem.channelNum, 0, name_dataType, text);
            }
        });
    }



    @Override
    public void link_Touch(Boolean config_link) {

        // Link is written to both items of the pair without a canSaveSide check.
        // ProHandle.doConfigLink runs only after both flags are set.
        channelItem.config_link = config_link;
        side_channelItem.config_link = config_link;
        ProHandle.doConfigLink(channelItem, side_channelItem);
        if (sub_Delegate != null) {
            // The delegate is given the side item, not this channel's item.
            sub_Delegate.sub_LinkState_Change(side_channelItem);
        }
        // The whole panel is redrawn before the link is sent in slot 1 as 1 for on and 0 for off.
        reloadDisplay();

        int parm = config_link ? 1 : 0;
        KSSendData.postCom(channelItem, KSEnum.PacketType.Packet_Setup,
                channelItem.signalType, channelItem.channelNum, 1, KSEnum.DataType.DataType_Float, parm);
    }



    @Override
    public void phantom_Touch(Boolean config_phantomOn) {

        // The model and delegate are updated first; the side copy happens only when
        // ProHandle.canSaveSide allows it. The value goes out in slot 4.
        channelItem.config_phantomOn = config_phantomOn;
        if (sub_Delegate != null) {
            sub_Delegate.sub_Phantom48_Change(channelItem);
        }
        if (ProHandle.canSaveSide(channelItem)) {

            side_channelItem.config_phantomOn = config_phantomOn;
        }
        int parm = config_phantomOn ? 1 : 0;
        KSSendData.postCom(channelItem, KSEnum.PacketType.Packet_Setup,
                channelItem.signalType, channelItem.channelNum, 4, KSEnum.DataType.DataType_Float, parm);
    }

    @Override
    public void phase_or_delay_Touch(Boolean config_on) {


        // AES and Mono treat this button as phase and every other type as delay on/off; the side
        // item below gets the same split.
        switch (channelItem.channelType) {
            case ChannelType_AES:
            case ChannelType_Mono: {

                channelItem.config_phaseOn = config_on;
                break;

            }

            default: {
                channelItem.config_delayOn = config_on;
                break;

            }
        }



        if (ProHandle.canSaveSide(channelItem)) {

            switch (channelItem.channelType) {
                case ChannelType_AES:
                case ChannelType_Mono: {

                    side_channelItem.config_phaseOn = config_on;
                    break;

                }

                default: {
                    side_channelItem.config_delayOn = config_on;
                    break;

                }
            }
        }

        // The on state is encoded per device: default 1/0; RS6015 and RS6012 1/-1; S1_1216,
        // S1_1216_U, MU18, TQ22 and TQ18 -1 for on and 1 for off; TF10, TF12 and MG12 0 for on and
        // 1 for off. Example: delay on for an S1_1216 Main sends -1, which save_Setup reads back
        // as on because -1 != 1.
        int parm = config_on ? 1 : 0;

        switch (DeviceItem.deviceType) {

            case DeviceType_RS6015 :
            case DeviceType_RS6012 : parm = config_on ? 1 : -1; break;

            case DeviceType_S1_1216 :
            case DeviceType_S1_1216_U:
            case DeviceType_MU18 :
            case DeviceType_TQ22 :
            case DeviceType_TQ18 : parm = config_on ? -1 : 1; break;

            case DeviceType_TF10 :
            case DeviceType_TF12 :
            case DeviceType_MG12 : parm = config_on ? 0 : 1; break;
            default:
                break;
        }



        KSSendData.postCom(channelItem, KSEnum.PacketType.Packet_Setup,
                channelItem.signalType, channelItem.channelNum, 2, KSEnum.DataType.DataType_Float, parm);
    }

    @Override
    public void gain_or_delay_Change(float config_value) {

        // The value goes to the widget and model field for the channel type: trim for USB, gain
        // for AES and Mono, delay otherwise. The side item follows the same split.
        switch (channelItem.channelType) {

            case ChannelType_USB: {

                setCurTrim(config_value);
                channelItem.config_trim = config_value;
                break;

            }

            case ChannelType_AES:
            case ChannelType_Mono: {

                setGain(config_value);
                channelItem.config_gain = config_value;
                break;

            }

            default: {

                setDelay(config_value);
                channelItem.config_delay = config_value;
                break;

            }

        }
        if (ProHandle.canSaveSide(channelItem)) {

            switch (channelItem.channelType) {

                case ChannelType_USB: {

                    side_channelItem.config_trim = config_value;
                    break;

                }

                case ChannelType_AES:
                case ChannelType_Mono: {

                    side_channelItem.config_gain = config_value;
                    break;

                }


                default: {

                    side_channelItem.config_delay = config_value;
                    break;

                }

            }
        }


        // Model and widget keep the raw value; only the packet, in slot 3, carries the result of
        // KSTool.scale_one.
        float one_parm = KSTool.scale_one(config_value);
        KSSendData.postCom(channelItem, KSEnum.PacketType.Packet_Setup,
                channelItem.signalType, channelItem.channelNum, 3, KSEnum.DataType.DataType_Float, one_parm);
    }



    @Override
    public void pan_Change(float config_pan) {
        // Sending is left to KSShareSend.pan_Change instead of a direct postCom, and this method
        // writes no ChannelItem field itself.
        setPan(config_pan);
        KSShareSend.pan_Change(channelItem, config_pan);

        if (sub_Delegate != null) {
            sub_Delegate.sub_Pan_Change(channelItem);
        }
    }

    @Override
    public void mainAssign(Boolean assign) {

        // Assign uses its own packet type, Packet_Btn_Assign, in slot 0 with an Int value instead
        // of the Float the setup packets use.
        channelItem.mainAssign = assign;
        if (ProHandle.canSaveSide(channelItem)) {
            side_channelItem.mainAssign = assign;

        }
        int parm = assign ? 1 : 0;
        KSSendData.postCom(channelItem, KSEnum.PacketType.Packet_Btn_Assign,
                channelItem.signalType, channelItem.channelNum, 0, KSEnum.DataType.DataType_Int, parm);
    }


    @Override
    public void high_z_Block(Boolean high_z) {

        channelItem.high_z = high_z;
        if (ProHandle.canSaveSide(channelItem)) {
            side_channelItem.high_z = high_z;
        }

        // High-z goes out in slot 7 as 1 for on and 0 for off.
        int parm = high_z ? 1 : 0;
        KSSendData.postCom(channelItem, KSEnum.PacketType.Packet_Setup,
                channelItem.signalType, channelItem.channelNum, 7, KSEnum.DataType.DataType_Float, parm);
    }

    @Override
    public void howl_freq_Block(float howl_freq) {


        channelItem.howl_freq = howl_freq;
        if (ProHandle.canSaveSide(channelItem)) {
            side_channelItem.howl_freq = howl_freq;
        }

        // The frequency is sent as the raw float in slot 6.
        KSSendData.postCom(channelItem, KSEnum.PacketType.Packet_Setup,
                channelItem.signalType, channelItem.channelNum, 6, KSEnum.DataType.DataType_Float, howl_freq);
    }


    @Override
    public void howl_state_Block(Boolean howl_state) {

        channelItem.howl_state = howl_state;
        if (ProHandle.canSaveSide(channelItem)) {
            side_channelItem.howl_state = howl_state;
        }

        int parm = howl_state ? 1 : 0;



        // Slot depends on device: S1_1216, S1_1216_U, MU18, TF10, TF12 and MG12 send the state in
        // slot 6, every other device in slot 5. save_Setup and update_Setup decode slots 5 and 6
        // with the same device split.
        switch (DeviceItem.deviceType) {

            case DeviceType_S1_1216 :
            case DeviceType_S1_1216_U :
            case DeviceType_MU18 :
            case DeviceType_TF10 :
            case DeviceType_TF12 :
            case DeviceType_MG12 : {

                KSSendData.postCom(channelItem, KSEnum.PacketType.Packet_Setup,
                        channelItem.signalType, channelItem.channelNum, 6, KSEnum.DataType.DataType_Int, parm);
                break;

            }


            default: {

                KSSendData.postCom(channelItem, KSEnum.PacketType.Packet_Setup,
                        channelItem.signalType, channelItem.channelNum, 5, KSEnum.DataType.DataType_Int, parm);
                break;

            }

        }





    }


    
    /**
     * Writes a received setup value into a ChannelItem without touching any view; update_Setup
     * then redraws from the model. type picks the setting: 0 name, 1 link, 4 phantom, 5 and 6
     * device-dependent, 7 high-z; any other value goes to the phase or gain/trim/delay branch at
     * the end. Values other than names are parsed from text, so non-numeric text throws
     * NumberFormatException.
     */
    public static void save_Setup(ChannelItem channelItem, int type, String text, KSEnum.DataType dataType) {
        
        if (type == 0) {
            switch (DeviceItem.deviceType) {
                // MD18 ignores names for Main channels and otherwise stores the text in both
                // language slots, so dataType plays no part.
                case DeviceType_MD18 : {

                    if (channelItem.channelType == KSEnum.ChannelType.ChannelType_Main) {
                        break;
                    }
                    else {

                        channelItem.cn_channelName_str = text;
                        channelItem.en_channelName_str = text;
                        break;
                    }
                }

                default:{

                    // Float means Chinese, matching how reName sends the name.
                    Boolean inChinese = dataType == KSEnum.DataType.DataType_Float;
                    if (inChinese) {

                        channelItem.cn_channelName_str = text;
                    }
                    else {

                        channelItem.en_channelName_str = text;
                    }

                    break;
                }
            }
        }
        else if (type == 1) {
            
            // Link is parsed as an integer, so text such as 1.0 throws NumberFormatException. The
            // pair is then updated and relinked as in link_Touch.
            Boolean config_link = Integer.valueOf(text) == 1;
            channelItem.config_link = config_link;
            ChannelItem side_channelItem = ProHandle.getSide_ChannelItem(channelItem);
            side_channelItem.config_link = config_link;
            ProHandle.doConfigLink(channelItem, side_channelItem);
        }
        else if (type == 4) {
            
            // The comparison is numeric after parsing, so 1 and 1.0 both count as on.
            Boolean config_phantomOn = Float.valueOf(text) == 1;
            channelItem.config_phantomOn = config_phantomOn;
            if (ProHandle.canSaveSide(channelItem)) {
                ChannelItem side_channelItem = ProHandle.getSide_ChannelItem(channelItem);
                side_channelItem.config_phantomOn = config_phantomOn;
            }
        }
        else if (type == 5) {

            // Slot 5 is howl state on RS6015 and RS6012 and pan on every other device.
            switch (DeviceItem.deviceType) {

                case DeviceType_RS6015 :
                case DeviceType_RS6012 : {

                    channelItem.howl_state = Float.valueOf(text) == 1;
                    if (ProHandle.canSaveSide(channelItem)) {
                        ChannelItem side_channelItem = ProHandle.getSide_ChannelItem(channelItem);
                        side_channelItem.howl_state = channelItem.howl_state;
                    }
                    break;

                }


                default:{

                    channelItem.config_currentPan = Float.valueOf(text);
                    if (ProHandle.canSaveSide(channelItem)) {
                        ChannelItem side_channelItem = ProHandle.getSide_ChannelItem(channelItem);
                        // The side item gets the negated pan: a received 0.3 stores 0.3 here and
                        // -0.3 on the side.
                        side_channelItem.config_currentPan = -channelItem.config_currentPan;
                    }
                    break;
                }
            }
        }
        else if (type == 6) {

            // Slot 6 is howl state on the six listed devices and howl frequency on the rest.
            switch (DeviceItem.deviceType) {

                case DeviceType_S1_1216 :
                case DeviceType_S1_1216_U :
                case DeviceType_MU18 :
                case DeviceType_TF10 :
                case DeviceType_TF12 :
                case DeviceType_MG12 : {

                    channelItem.howl_state = Float.valueOf(text) == 1;
                    if (ProHandle.canSaveSide(channelItem)) {
                        ChannelItem side_channelItem = ProHandle.getSide_ChannelItem(channelItem);
                        side_channelItem.howl_state = channelItem.howl_state;
                    }
                    break;

                }


                default:{

                    channelItem.howl_freq = Float.valueOf(text);
                    if (ProHandle.canSaveSide(channelItem)) {
                        ChannelItem side_channelItem = ProHandle.getSide_ChannelItem(channelItem);
                        side_channelItem.howl_freq = channelItem.howl_freq;
                    }
                    break;
                }
            }
        }
        else if (type == 7) {

            // Slot 7 is high-z on every device; the side copy depends on canSaveSide.
            channelItem.high_z = Float.valueOf(text) == 1;
            if (ProHandle.canSaveSide(channelItem)) {
                ChannelItem side_channelItem = ProHandle.getSide_ChannelItem(channelItem);
                side_channelItem.high_z = channelItem.high_z;
            }
        }
        else {

            // Covers slot 2 (phase or delay on/off) and slot 3 (gain, trim or delay value); any
            // other unlisted type is handled like 3. RS6015 and RS6012 branch on ch_io_type
            // instead of channelType and read on as exactly 1.
            switch (DeviceItem.deviceType) {

                case DeviceType_RS6015 :
                case DeviceType_RS6012 : {

                    if (channelItem.ch_io_type == KSEnum.Ch_IO_Type.Input_Channel) {

                        if (type == 2) {
                            channelItem.config_phaseOn = Float.valueOf(text) == 1;
                        }
                        else {
                            channelItem.config_gain = Float.valueOf(text);
                        }
                    }
                    else {

                        if (type == 2) {
                            channelItem.config_delayOn = Float.valueOf(text) == 1;
                        }
                        else {
                            channelItem.config_delay = Float.valueOf(text);
                        }
                    }
                    break;

                }


                default:{

                    switch (channelItem.channelType) {

                        case ChannelType_USB: {

                            // USB has no phase or delay switch, so slot 2 is dropped.
                            if (type == 2) {

                                break;
                            }

                            channelItem.config_trim = Float.valueOf(text);
                            break;

                        }

                        case ChannelType_AES:
                        case ChannelType_Mono: {

                            if (type == 2) {
                                // Phase on arrives as -1 here, the value phase_or_delay_Touch
                                // sends for on from S1_1216-family and TQ devices.
                                channelItem.config_phaseOn = Float.valueOf(text) == -1;
                            }
                            else {
                                channelItem.config_gain = Float.valueOf(text);
                            }
                            break;

                        }

                        default: {

                            if (type == 2) {
                                // Delay on is any value other than 1, so both -1 and 0 read as on.
                                channelItem.config_delayOn = Float.valueOf(text) != 1;
                            }
                            else {
                                channelItem.config_delay = Float.valueOf(text);
                            }
                            break;

                        }

                    }
                    break;
                }
            }
        }
    }



    @Override
    public void update_Setup(ChannelItem channelItem, int type) {
        
        // Link (type 1) skips the canUpdate check and reloads the whole panel; every other type
        // redraws only when canUpdate passes for the given item.
        if (canUpdate(channelItem) || type == 1) {

            if (type == 0) {
                
                // An empty custom name leaves the displayed name as it was.
                if (ProHandle.inChinese) {
                    if (!channelItem.cn_channelName_str.equals("")) {
                        setChannelName(channelItem.cn_channelName_str);
                    }
                }
                else {
                    if (!channelItem.en_channelName_str.equals("")) {
                        setChannelName(channelItem.en_channelName_str);
                    }
                }
            }
            else if (type == 1) {
                
                reloadDisplay();
            }
            else if (type == 4) {
                setPhantom(channelItem.config_phantomOn);
            }

            else if (type == 5) {

                // Uses the same device split as save_Setup: slot 5 is the howl button state on
                // RS6015 and RS6012 and pan elsewhere.
                switch (DeviceItem.deviceType) {

                    case DeviceType_RS6015 :
                    case DeviceType_RS6012 : {

                        howl_freq_Btn.setSelecteMe(channelItem.howl_state);
                        break;

                    }



                    default:{

                        setPan(channelItem.config_currentPan);
                        break;
                    }
                }
            }
            else if (type == 6) {

                // Slot 6 redraws the howl button state on the six listed devices and the howl
                // frequency everywhere else.
                switch (DeviceItem.deviceType) {

                    case DeviceType_S1_1216 :
                    case DeviceType_S1_1216_U :
                    case DeviceType_MU18 :
                    case DeviceType_TF10 :
                    case DeviceType_TF12 :
                    case DeviceType_MG12 : {

                        howl_freq_Btn.setSelecteMe(channelItem.howl_state);
                        break;

                    }


                    default:{

                        setHowl_freq(channelItem.howl_freq);
                        break;
                    }
                }
            }

            else if (type == 7) {

                high_zBar.setOnState(channelItem.high_z);
            }
            else {
               // Type 2 redraws phase or delay on/off, any other type the center bar value; USB
               // ignores type 2.
               switch (channelItem.channelType) {
                    case ChannelType_AES:
                   case ChannelType_Mono: {

                       if (type == 2) {
                           setPhase(channelItem.config_phaseOn);
                           break;
                       }
                       setGain(channelItem.config_gain);
                        break;

                   }

                    case ChannelType_USB: {

                        if (type == 2) {

                            break;
                        }
                       setCurTrim(channelItem.config_trim);
                        break;

                   }

                    default: {

                        if (type == 2) {
                            setDelayOn(channelItem.config_delayOn);
                            break;
                        }
                       setDelay(channelItem.config_delay);
                        break;

                   }

               }



                
            }
        }
    }



    @Override
    public void update_main_assign(ChannelItem channelItem) {

        // Assign is redrawn only when canUpdate passes for the changed item.
        if (canUpdate(channelItem)) {
            setAssign(channelItem.mainAssign);
        }
    }


    @Override
    public void paramDefault() {

        // Does nothing before layout. Otherwise it resets the last touched bar to its ProParm
        // default through the normal change handlers, so the default also reaches the model, the
        // side item when allowed, and the device. Any other last bar is ignored.
        if (!load_ok) {
            return;
        }
        
        if (lastSeekBar == center_Bar) {

            switch (channelType) {

                case ChannelType_USB: {

                    gain_or_delay_Change(ProParm.usb_config_trim);
                    break;

                }



                case ChannelType_AES:
                case ChannelType_Mono: {

                    gain_or_delay_Change(ProParm.config_gain);
                    break;

                }



                default: {

                    gain_or_delay_Change(ProParm.config_delay);
                    break;

                }


            }
        }
        else if (lastSeekBar == pan_Content.pan_bar) {

            pan_Change(ProParm.config_pan);
        }
    }


    @Override
    public void update_Pan(ChannelItem channelItem) {

        if (!load_ok) {
            return;
        }

        if (canUpdate(channelItem)) {

            switch (DeviceItem.deviceType) {

                case DeviceType_RS6015 :
                case DeviceType_RS6012 : {

                    // On RS devices a hidden pan is not redrawn. Only an AesOut router sets it,
                    // and routerNum must be a valid index into routType_AesOut_Pan_Array or this
                    // throws ArrayIndexOutOfBoundsException. Other router types leave the bar
                    // unchanged.
                    if (pan_Content.hidden) break;
                    RouterItem curRouterItem = ProHandle.curRouterItem;

                    switch (curRouterItem.routerType) {
                        case RoutType_AesOut :
                            setPan(channelItem.routType_AesOut_Pan_Array[curRouterItem.routerNum]);
                            break;

                        default:
                            break;
                    }
                    break;

                }


                default:{

                    // Other devices show config_currentPan, the value save_Setup writes for slot 5
                    // on those devices.
                    setPan(channelItem.config_currentPan);
                    break;
                }
            }
        }
    }

    /**
     * Resetting the channel's setup fields is left to ProHandle.config_Init; no widget is redrawn
     * here.
     */
    protected void resetPara(ChannelItem channelItem) {
        ProHandle.config_Init(channelItem);
    }

}
