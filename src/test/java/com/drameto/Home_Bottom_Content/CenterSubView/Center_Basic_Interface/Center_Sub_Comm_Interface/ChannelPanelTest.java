/*
 * Drives one channel panel at a time through taps and bar touches, and checks both the line the
 * app sends the host and the channel item it stores. Lines are read in the order sent, so each
 * action is followed by exactly one hostReads; a missing read would shift every later check by a
 * line. In the expected lines, the two numbers after the packet name pick the channel (Mono 2
 * gives 0,2, AUX 0 gives 4,0, Main 0 gives 7,0), the next one the setting, then come the data type
 * and the value.
 */
package com.drameto.Home_Bottom_Content.CenterSubView.Center_Basic_Interface.Center_Sub_Comm_Interface;

import static com.drameto.AppPro.KSEnum.ChannelType.*;
import static com.drameto.AppPro.KSEnum.DeviceType.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.drameto.AppPro.ChannelItem;
import com.drameto.AppPro.KSEnum;
import com.drameto.AppPro.ProHandle;
import com.drameto.AppTestBase;
import com.drameto.AppTheme.AppBasicWidget.Basic_SeekBar;
import com.drameto.AppTheme.AppBasicWidget.Rename_Channel_Pop;

import org.junit.Test;

import java.util.Arrays;

public class ChannelPanelTest extends AppTestBase {

    /**
     * Touches three quarters of rate across the bar and returns the progress it lands on, so tests
     * compare what was sent with what the bar holds instead of computing the value.
     */
    static float barValue(Basic_SeekBar bar, float rate) {
        touch(bar, bar.width * 0.75f * rate);
        return bar.progress;
    }

    void rename(Center_Sub_Comm_Config panel, String name) {
        panel.rename_btn.performClick();
        // The popup is found as a child of the panel, and after OK it must be gone from it.
        Rename_Channel_Pop pop = find(panel, Rename_Channel_Pop.class);
        find(pop, EditText.class).setText(name);
        // The OK title follows the language, because a test may switch to Chinese before renaming.
        tap(pop, ProHandle.inChinese ? "确认" : "OK");
        assertNull(find(panel, Rename_Channel_Pop.class));
    }

    @Test
    public void showsAnMd18MonoChannelFromItsItem() {
        // Set before show, so these values reach the panel only by being read from the item: gain
        // 20 becomes the bar progress and link selects the button.
        item(ChannelType_Mono, 0).config_gain = 20;
        item(ChannelType_Mono, 0).config_link = true;
        Center_Sub_Comm_Config panel = show(DeviceType_MD18, ChannelType_Mono, 0);
        assertEquals("通道1", panel.channel_name_tv.text);
        assertTrue(texts(panel).containsAll(Arrays.asList("Rename", "Link", "Main", "Phase", "48V", "Gain", "Pan")));
        assertFalse(texts(panel).contains("Howl"));
        assertEquals(-10f, panel.center_Bar.min, 0);
        assertEquals(52f, panel.center_Bar.max, 0);
        assertEquals(20f, panel.center_Bar.progress, 0);
        assertTrue(panel.link_btn.selecteMe);
    }

    @Test
    public void controlsFollowDeviceAndChannelType() {
        // RS6015 Mono: rename, link and assign are hidden, the howl button and bar are added
        // straight to the panel, and the gain bar tops out at 58.
        Center_Sub_Comm_Config panel = show(DeviceType_RS6015, ChannelType_Mono, 0);
        assertTrue(panel.rename_btn.hidden && panel.link_btn.hidden && panel.assign_btn.hidden);
        assertSame(panel, panel.howl_freq_Btn.getParent());
        assertSame(panel, panel.full_howl_freq_Bar.getParent());
        assertTrue(panel.center_Phantom.hidden);
        assertFalse(panel.high_zBar.hidden || panel.pan_Content.hidden);
        assertEquals(58f, panel.center_Bar.max, 0);

        // Channel numbers count from 0, so Mono 10 is named CH11.
        panel = show(DeviceType_S1_1216, ChannelType_Mono, 10);
        assertTrue(panel.rename_btn.hidden && panel.link_btn.hidden && panel.center_Phantom.hidden);
        assertEquals(9f, panel.center_Bar.max, 0);
        assertEquals("CH11", panel.channel_name_tv.text);

        panel = show(DeviceType_TF10, ChannelType_USB, 0);
        assertTrue(texts(panel).contains("Level"));
        assertTrue(panel.phase_or_delay_Btn.hidden && panel.assign_btn.hidden && panel.pan_Content.hidden);
        assertEquals(-30f, panel.center_Bar.min, 0);

        // On an AUX channel the phase button becomes Delay and the bar runs to 500.
        panel = show(DeviceType_MD18, ChannelType_AUX, 0);
        assertSame(panel, panel.center_delay.getParent());
        assertEquals("Delay", panel.phase_or_delay_Btn.text);
        assertEquals(500f, panel.center_Bar.max, 0);

        panel = show(DeviceType_TQ22, ChannelType_FX, 0);
        assertTrue(panel.rename_btn.hidden && panel.full_center_Bar.hidden && panel.phase_or_delay_Btn.hidden);
    }

    @Test
    public void renameCutsTheNameSendsItAndShowsItOnTheStrip() throws Exception {
        Center_Sub_Comm_Config panel = show(DeviceType_MD18, ChannelType_Mono, 0);
        // The name is cut to 8 characters, Vocal Lead to Vocal Le, and goes out with DataType_Int.
        rename(panel, "Vocal Lead");
        assertEquals("Packet_Setup,0,0,0,DataType_Int,Vocal Le", hostReads());
        assertEquals("Vocal Le", panel.channel_name_tv.text);
        assertTrue(texts(home.selfView).contains("Vocal Le"));
    }

    @Test
    public void renameOfAMainChannelInChineseCopiesToTheSideAndAnEmptyNameChangesNothing() throws Exception {
        Center_Sub_Comm_Config panel = show(DeviceType_TF10, ChannelType_Main, 0);
        // Switched after the panel is built, so only the rename follows Chinese: the name goes out
        // with DataType_Float and also lands in the Chinese name of Main 1, leaving its English
        // name empty.
        ProHandle.inChinese = true;
        rename(panel, "主1");
        assertEquals("Packet_Setup,7,0,0,DataType_Float,主1", hostReads());
        assertEquals("主1", item(ChannelType_Main, 1).cn_channelName_str);
        assertEquals("", item(ChannelType_Main, 1).en_channelName_str);

        rename(panel, "");
        // The phase line is the next one read, which shows the empty name sent nothing before it;
        // on TF10, phase on is sent as 0.
        panel.phase_or_delay_Btn.performClick();
        assertEquals("Packet_Setup,7,0,2,DataType_Float,0", hostReads());
        assertEquals("主1", panel.channel_name_tv.text);
    }

    @Test
    public void linkPhantomPanAndAssignStoreOnTheSideOnlyWhileLinked() throws Exception {
        Center_Sub_Comm_Config panel = show(DeviceType_MD18, ChannelType_Mono, 2);
        // The side is the next channel, Mono 3 for Mono 2.
        ChannelItem side = item(ChannelType_Mono, 3);
        tap(panel, "Link");
        assertEquals("Packet_Setup,0,2,1,DataType_Float,1", hostReads());
        assertTrue(side.config_link);
        tap(panel, "48V");
        assertEquals("Packet_Setup,0,2,4,DataType_Float,1", hostReads());
        assertTrue(side.config_phantomOn);
        // While linked, the side stores the pan negated.
        float pan = barValue(panel.pan_Content.pan_bar, 0.75f);
        assertEquals("Packet_Setup,0,2,5,DataType_Float," + pan, hostReads());
        assertEquals(-pan, side.config_currentPan, 0);

        tap(panel, "Link");
        assertEquals("Packet_Setup,0,2,1,DataType_Float,0", hostReads());
        // After unlinking, assign goes out as Packet_Btn_Assign and leaves the side's mainAssign
        // false.
        tap(panel, "Main");
        assertEquals("Packet_Btn_Assign,0,2,0,DataType_Int,1", hostReads());
        assertTrue(item(ChannelType_Mono, 2).mainAssign);
        assertFalse(side.mainAssign);
    }

    @Test
    public void phaseValueSentFollowsTheDeviceGroup() throws Exception {
        // Each row holds the device, the value sent when phase turns on and the value sent when it
        // turns off; TQ22 sends -1 for on, RS6015 sends -1 for off.
        Object[][] cases = {{DeviceType_MD18, "1", "0"}, {DeviceType_TQ22, "-1", "1"}, {DeviceType_TF10, "0", "1"},
                {DeviceType_RS6015, "1", "-1"}};
        for (Object[] c : cases) {
            // Mono 4 keeps its phase state between rows, so each row must end with phase off for
            // the next row's first click to turn it on.
            Center_Sub_Comm_Config panel = show((KSEnum.DeviceType) c[0], ChannelType_Mono, 4);
            panel.phase_or_delay_Btn.performClick();
            assertEquals(c[0] + " on", "Packet_Setup,0,4,2,DataType_Float," + c[1], hostReads());
            assertTrue(item(ChannelType_Mono, 4).config_phaseOn);
            panel.phase_or_delay_Btn.performClick();
            assertEquals(c[0] + " off", "Packet_Setup,0,4,2,DataType_Float," + c[2], hostReads());
        }
    }

    @Test
    public void delayIsStoredAsSetAndSentRoundedToATenth() throws Exception {
        Center_Sub_Comm_Config panel = show(DeviceType_MD18, ChannelType_AUX, 0);
        // Rate 0.2409 touches about 0.18 of the way across the bar, which lands on 121.200005.
        float delay = barValue(panel.center_Bar, 0.2409f);
        assertEquals(121.200005f, delay, 0);
        // The item keeps the float as set, while the line and the label carry it rounded to a
        // tenth, 121.2.
        assertEquals(delay, item(ChannelType_AUX, 0).config_delay, 0);
        assertEquals("Packet_Setup,4,0,3,DataType_Float,121.2", hostReads());
        assertEquals("121.2 ms", panel.center_delay.text);
    }

    @Test
    public void highZHowlAndRouterPanUseTheirPacketPerDevice() throws Exception {
        Center_Sub_Comm_Config panel = show(DeviceType_RS6015, ChannelType_Mono, 0);
        // A touch at x=1 turns high Z on.
        touch(panel.high_zBar, 1);
        assertEquals("Packet_Setup,0,0,7,DataType_Float,1", hostReads());
        assertTrue(item(ChannelType_Mono, 0).high_z);
        tap(panel, "Howl");
        assertEquals("Packet_Setup,0,0,5,DataType_Int,1", hostReads());
        // On RS6015, howl on goes as setting 5 with DataType_Int and the frequency as setting 6;
        // the pan goes as Packet_Router_Pan and is stored in the first entry of
        // routType_AesOut_Pan_Array.
        float freq = barValue(panel.howl_freq_Bar, 0.5f);
        assertEquals("Packet_Setup,0,0,6,DataType_Float," + freq, hostReads());
        assertEquals(freq, item(ChannelType_Mono, 0).howl_freq, 0);
        float pan = barValue(panel.pan_Content.pan_bar, 0.25f);
        assertEquals("Packet_Router_Pan,0,0,0,DataType_Float," + pan, hostReads());
        assertEquals(pan, item(ChannelType_Mono, 0).routType_AesOut_Pan_Array[0], 0);

        // On TF10, howl on goes as setting 6 instead.
        tap(show(DeviceType_TF10, ChannelType_Mono, 2), "Howl");
        assertEquals("Packet_Setup,0,2,6,DataType_Int,1", hostReads());
        assertTrue(item(ChannelType_Mono, 2).howl_state);
    }
}
