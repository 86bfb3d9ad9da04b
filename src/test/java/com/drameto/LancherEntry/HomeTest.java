/*
 * Tests of the home screen: the strip of channel buttons, and how lines from the host change the
 * model and the panel on show. Most tests send lines with hostSends and then read the channel item
 * and the panel, which shows Mono 0 unless a test taps another channel. The device type is
 * switched between lines to show how the same line is read per device.
 */
package com.drameto.LancherEntry;

import static com.drameto.AppPro.KSEnum.ChannelType.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.drameto.AppPro.ChannelItem;
import com.drameto.AppPro.DeviceItem;
import com.drameto.AppPro.KSEnum;
import com.drameto.AppPro.ProHandle;
import com.drameto.AppPro.SetupItem;
import com.drameto.AppTestBase;
import com.drameto.MiniPart.ChangeHostAddrView.ChangeHostAddr_Controller;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsTheStripAndATappedChannel() {
        // There is one strip button per channel item, and the first is selected at start.
        assertEquals(ProHandle.channelItems.size(), home.strip_btns.size());
        assertTrue(texts(home.selfView).containsAll(Arrays.asList("CH1", "CH12", "MAIN2", "Setup", "Default")));
        assertTrue(home.strip_btns.get(0).selecteMe);
        // Tapping AUX2 shows AUX channel 1 and moves the selection off the first button.
        tap(home.selfView, "AUX2");
        waitFor(() -> panel().load_ok);
        assertSame(item(ChannelType_AUX, 1), panel().channelItem);
        assertEquals("辅助2", panel().channel_name_tv.text);
        assertFalse(home.strip_btns.get(0).selecteMe);

        // The language is read from the preferences when home starts, so the key is stored before
        // a second startHome.
        prefs().edit().putBoolean(ProHandle.InChineseKey, true).commit();
        startHome();
        assertTrue(texts(home.selfView).containsAll(Arrays.asList("通道1", "设置", "默认")));
    }

    @Test
    public void hostLinesUpdateTheModelAndOnlyTheShownChannel() throws Exception {
        hostSends("Packet_Setup,0,0,3,DataType_Float,12");
        assertEquals(12f, item(ChannelType_Mono, 0).config_gain, 0);
        assertEquals(12f, panel().center_Bar.progress, 0);
        // Mono 5 is not on show, so only its item changes and the bar keeps 12.
        hostSends("Packet_Setup,0,5,3,DataType_Float,7");
        assertEquals(7f, item(ChannelType_Mono, 5).config_gain, 0);
        assertEquals(12f, panel().center_Bar.progress, 0);
        hostSends("Packet_Btn_Assign,0,0,0,DataType_Int,1");
        assertTrue(item(ChannelType_Mono, 0).mainAssign);
        assertTrue(panel().assign_btn.selecteMe);
    }

    @Test
    public void hostNamesFollowTheDeviceAndTheLanguageInTheDataType() throws Exception {
        // On MD18, a Main name sent with DataType_Int leaves the English name empty, while a Mono
        // name sets both names.
        hostSends("Packet_Setup,7,0,0,DataType_Int,Out");
        assertEquals("", item(ChannelType_Main, 0).en_channelName_str);
        hostSends("Packet_Setup,0,1,0,DataType_Int,Kick");
        assertEquals("Kick", item(ChannelType_Mono, 1).cn_channelName_str);
        assertEquals("Kick", item(ChannelType_Mono, 1).en_channelName_str);

        // A DEV line sets the device type, then the host, core and loader versions in that order.
        hostSends("DEV,DeviceType_TF10,H2,C3,L4");
        assertEquals(KSEnum.DeviceType.DeviceType_TF10, DeviceItem.deviceType);
        assertEquals("H2 C3 L4", SetupItem.host_version + " " + SetupItem.core_version + " " + SetupItem.ldr_version);
        // From TF10 on, DataType_Float carries the Chinese name and DataType_Int the English one;
        // the comma in Drum, loud stays in the name.
        hostSends("Packet_Setup,0,2,0,DataType_Float,鼓");
        hostSends("Packet_Setup,0,2,0,DataType_Int,Drum, loud");
        assertEquals("鼓", item(ChannelType_Mono, 2).cn_channelName_str);
        assertEquals("Drum, loud", item(ChannelType_Mono, 2).en_channelName_str);
    }

    @Test
    public void hostValuesAreStoredPerTypeAndOnTheSideWhileLinked() throws Exception {
        DeviceItem.deviceType = KSEnum.DeviceType.DeviceType_TF10;
        ChannelItem mono = item(ChannelType_Mono, 0), side = item(ChannelType_Mono, 1);
        // Mono 1 is the side of Mono 0, and its phantom stays off because the link line has not
        // arrived yet.
        hostSends("Packet_Setup,0,0,4,DataType_Float,1.0");
        assertTrue(mono.config_phantomOn);
        assertFalse(side.config_phantomOn);
        hostSends("Packet_Setup,0,0,1,DataType_Float,1");
        assertTrue(side.config_link && panel().link_btn.selecteMe);
        // The side gets the pan negated, 0.3 to -0.3, while the shown bar gets it as sent.
        hostSends("Packet_Setup,0,0,5,DataType_Float,0.3");
        assertEquals(-0.3f, side.config_currentPan, 0);
        assertEquals(0.3f, panel().pan_Content.pan_bar.progress, 0);
        hostSends("Packet_Setup,0,0,6,DataType_Int,1");
        hostSends("Packet_Setup,0,0,7,DataType_Float,1");
        assertTrue(side.howl_state && side.high_z);
        // On MU18, a howl line of 0 clears the shown howl button.
        DeviceItem.deviceType = KSEnum.DeviceType.DeviceType_MU18;
        hostSends("Packet_Setup,0,0,6,DataType_Int,0");
        assertFalse(panel().howl_freq_Btn.selecteMe);
        DeviceItem.deviceType = KSEnum.DeviceType.DeviceType_MD18;
        // On MD18, setting 6 with DataType_Float is the howl frequency.
        hostSends("Packet_Setup,0,0,6,DataType_Float,500");
        assertEquals(500f, side.howl_freq, 0);
        DeviceItem.deviceType = KSEnum.DeviceType.DeviceType_TF10;
        // On TF10 the phase value is inverted: 1 is off and -1 is on.
        hostSends("Packet_Setup,0,0,2,DataType_Float,1");
        assertFalse(mono.config_phaseOn);
        hostSends("Packet_Setup,0,0,2,DataType_Float,-1");
        assertTrue(mono.config_phaseOn);
        // Gain 9 for the side, channel 1, moves the bar of the shown channel 0, unlike channel 5
        // in the test above.
        hostSends("Packet_Setup,0,1,3,DataType_Float,9");
        assertEquals(9f, panel().center_Bar.progress, 0);

        // Output channels: the delay flag comes inverted, except on RS6015/RS6012.
        hostSends("Packet_Setup,4,0,2,DataType_Float,0");
        assertTrue(item(ChannelType_AUX, 0).config_delayOn);
        DeviceItem.deviceType = KSEnum.DeviceType.DeviceType_RS6015;
        hostSends("Packet_Setup,4,1,2,DataType_Float,1");
        assertTrue(item(ChannelType_AUX, 1).config_delayOn);
        // On RS6015, setting 5 with DataType_Int is the howl state.
        hostSends("Packet_Setup,0,3,5,DataType_Int,1");
        assertTrue(item(ChannelType_Mono, 3).howl_state);
    }

    @Test
    public void defaultResetsTheBarTouchedLastAndSendsIt() throws Exception {
        // Touched at half width; the line this sends is read and dropped so that the next read is
        // the one Default sends.
        touch(panel().center_Bar, panel().center_Bar.width / 2f);
        hostReads();
        // Default acts on the bar touched last: gain here, the pan bar below, each set to 0.0 and
        // sent.
        tap(home.selfView, "Default");
        assertEquals("Packet_Setup,0,0,3,DataType_Float,0.0", hostReads());
        assertEquals(0f, item(ChannelType_Mono, 0).config_gain, 0);
        assertEquals(0f, panel().center_Bar.progress, 0);

        touch(panel().pan_Content.pan_bar, 2);
        hostReads();
        tap(home.selfView, "Default");
        assertEquals("Packet_Setup,0,0,5,DataType_Float,0.0", hostReads());
    }

    @Test
    public void changedHostAddressIsStoredAndConnected() throws Exception {
        String stored = prefs().getString(ProHandle.HostAddrKey, "");
        ChangeHostAddr_Controller screen = Robolectric.buildActivity(ChangeHostAddr_Controller.class).setup().get();
        EditText edit = find(screen.selfView, EditText.class);
        assertEquals(stored, edit.getText().toString());
        // A blank address is refused and the stored one is kept.
        edit.setText(" ");
        tap(screen.selfView, "Save");
        assertEquals(stored, prefs().getString(ProHandle.HostAddrKey, ""));

        // A second server stands for a new host, and the try closes it when the test ends.
        try (ServerSocket second = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            String addr = "127.0.0.1:" + second.getLocalPort();
            edit.setText(addr);
            tap(screen.selfView, "Save");
            assertEquals(addr, prefs().getString(ProHandle.HostAddrKey, ""));
            // accept swaps hostIn to the new socket, so the Link line is read from the new host.
            Socket socket = accept(second);
            waitFor(() -> ProHandle.float_view.text.contains("Connected to " + addr));
            tap(panel(), "Link");
            assertEquals("Packet_Setup,0,0,1,DataType_Float,1", hostReads());
            socket.close();
        }
    }
}
