/*
 * Central static state and helpers for the app: language and preference keys, the resources and
 * views set at start, the channel list, the selected router and the floating log. Channels are
 * built once into one list and looked up by type code and number. The link and side helpers keep
 * paired channels in step. log and the lookups used by received lines run on the main thread,
 * where Tcp_Service posts them.
 */
package com.drameto.AppPro;

import android.content.res.Resources;

import com.drameto.AppTheme.AppBasicWidget.Basic_Label;
import com.drameto.AppTheme.AppBasicWidget.Basic_View;
import com.drameto.AppTheme.AppBasicWidget.Confirm_Operation;

import java.util.ArrayList;
import java.util.List;

public class ProHandle {

    public static Boolean inChinese = false;
    // SharedPreferences name and its keys.
    public static final String AppDefaultKey = "AppDefault";
    public static final String InChineseKey = "InChinese";
    public static final String show_log_info = "show_log_info";
    public static final String HostAddrKey = "host_addr";

    // Set at start: the resources of the stored language, and the floating log.
    public static Resources resources;
    public static Basic_Label float_view;
    public static Basic_View main_view;
    /**
     * Selects the slot that RS-model pans are stored in; it starts as router 0 of the AesOut type.
     */
    public static RouterItem curRouterItem = new RouterItem();
    public static List<ChannelItem> channelItems = new ArrayList<>();

    /**
     * Bounded to the last 8 lines by log.
     */
    static final List<String> log_lines = new ArrayList<>();

    /**
     * Needs resources set first, or this call throws NullPointerException.
     */
    public static String gc_string(int id) {
        return resources.getString(id);
    }

    public static int gc_color(int id) {
        // A null theme takes the colour straight from the resources.
        return resources.getColor(id, null);
    }

    public static Confirm_Operation confirm() {
        // The dialog is tied to the context of the front screen's view, so viewWillAppear must
        // have run first.
        return new Confirm_Operation(main_view.getContext());
    }

    // Twelve Mono channels and a pair of each other type.
    public static void build_Channels() {
        // Clearing first makes a rebuild replace the list, not append to it. ChannelItem objects
        // held from an earlier build are no longer found by find_ChannelItem.
        channelItems.clear();
        for (KSEnum.ChannelType channelType : KSEnum.ChannelType.values()) {
            // Ten types give 12 + 9 × 2 = 30 channels, each numbered from 0 within its type.
            int count = channelType == KSEnum.ChannelType.ChannelType_Mono ? 12 : 2;
            for (int i = 0; i < count; i++) {
                channelItems.add(new ChannelItem(channelType, i));
            }
        }
    }

    /**
     * Linear search by type code and number. It returns null when no such channel exists, for
     * example channelNum 2 of any type other than Mono.
     */
    public static ChannelItem find_ChannelItem(int signalType, int channelNum) {
        for (ChannelItem item : channelItems) {
            if (item.signalType == signalType && item.channelNum == channelNum) {
                return item;
            }
        }
        return null;
    }

    // The other channel of the pair: same type, channel number with the last bit flipped.
    public static ChannelItem getSide_ChannelItem(ChannelItem channelItem) {
        // channelNum 4 pairs with 5 and 5 with 4; a type with only two channels pairs 0 with 1.
        return find_ChannelItem(channelItem.signalType, channelItem.channelNum ^ 1);
    }

    public static Boolean canSaveSide(ChannelItem channelItem) {
        // Unboxes config_link, so it must be set first, as config_Init does.
        return channelItem.config_link;
    }

    // On link the side takes the channel's settings, with the pan mirrored.
    public static void doConfigLink(ChannelItem channelItem, ChannelItem side_channelItem) {
        // Copies one way only, from the channel whose link is on to its partner. The partner's own
        // config_link is left as it was.
        if (!channelItem.config_link) {
            return;
        }
        side_channelItem.config_phantomOn = channelItem.config_phantomOn;
        side_channelItem.config_phaseOn = channelItem.config_phaseOn;
        side_channelItem.config_delayOn = channelItem.config_delayOn;
        side_channelItem.mainAssign = channelItem.mainAssign;
        side_channelItem.howl_state = channelItem.howl_state;
        side_channelItem.high_z = channelItem.high_z;
        side_channelItem.config_gain = channelItem.config_gain;
        side_channelItem.config_delay = channelItem.config_delay;
        side_channelItem.config_trim = channelItem.config_trim;
        side_channelItem.howl_freq = channelItem.howl_freq;
        // 0.3 on the channel becomes -0.3 on the side.
        side_channelItem.config_currentPan = -channelItem.config_currentPan;
    }

    public static void config_Init(ChannelItem channelItem) {
        channelItem.config_link = false;
        channelItem.config_phantomOn = false;
        channelItem.config_phaseOn = false;
        channelItem.config_delayOn = false;
        channelItem.mainAssign = false;
        channelItem.howl_state = false;
        channelItem.high_z = false;
        // Every type starts from the USB trim default.
        channelItem.config_gain = ProParm.config_gain;
        channelItem.config_trim = ProParm.usb_config_trim;
        channelItem.config_delay = ProParm.config_delay;
        channelItem.config_currentPan = ProParm.config_pan;
    }

    // Shows the last lines sent to and received from the host; called on the main thread.
    public static void log(String line) {
        log_lines.add(line);
        // When a ninth line arrives the oldest is dropped, so at most 8 lines show.
        if (log_lines.size() > 8) {
            log_lines.remove(0);
        }
        // Requires float_view to be set. All lines go into one label, joined by newlines, which
        // Basic_Label draws as separate rows.
        float_view.setText(String.join("\n", log_lines));
    }
}
