/*
 * A base for the screen tests. Each test gets the home activity connected to a loopback
 * ServerSocket that plays the host, plus helpers that drive views and read and write the host's
 * text lines. Order matters in startApp: the model is reset, the port is stored in the
 * preferences, home is started, and only then is the connection accepted. Helpers that act on the
 * app run the main looper afterwards, since the app's work and the socket thread's results are
 * posted there.
 */
package com.drameto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drameto.AppPro.ChannelItem;
import com.drameto.AppPro.DeviceItem;
import com.drameto.AppPro.KSEnum;
import com.drameto.AppPro.ProHandle;
import com.drameto.AppPro.RouterItem;
import com.drameto.AppPro.SetupItem;
import com.drameto.AppTheme.AppBasicWidget.Basic_Button;
import com.drameto.AppTheme.AppBasicWidget.Basic_Label;
import com.drameto.Home_Bottom_Content.CenterSubView.Center_Basic_Interface.Center_Sub_Comm_Interface.Center_Sub_Comm_Config;
import com.drameto.LancherEntry.EntryController;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as its launcher does, against a local ServerSocket that stands for the host.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ServerSocket server;
    protected Socket host;
    protected BufferedReader hostIn;
    protected EntryController home;

    @Before
    public void startApp() throws Exception {
        // The model's statics are set for every test, so a device type, versions or router item
        // left by an earlier test do not carry over.
        DeviceItem.deviceType = KSEnum.DeviceType.DeviceType_MD18;
        SetupItem.host_version = SetupItem.core_version = SetupItem.ldr_version = "";
        ProHandle.curRouterItem = new RouterItem();
        // Port 0 takes any free port, the backlog of 1 allows one pending connection, and only the
        // loopback interface is bound.
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        prefs().edit().putString(ProHandle.HostAddrKey, "127.0.0.1:" + server.getLocalPort()).commit();
        startHome();
        // Accepting after startHome works because the app's connection request waits in the
        // backlog until accept takes it.
        host = accept(server);
    }

    @After
    public void stopHost() throws Exception {
        server.close();
        host.close();
    }

    protected void startHome() {
        home = Robolectric.buildActivity(EntryController.class).setup().get();
        waitFor(() -> panel().load_ok);
    }

    protected Socket accept(ServerSocket serverSocket) throws Exception {
        // Both timeouts are 5 s, so a missing connection, or a hostReads with no line coming,
        // fails with SocketTimeoutException instead of hanging the test.
        serverSocket.setSoTimeout(5000);
        Socket socket = serverSocket.accept();
        socket.setSoTimeout(5000);
        // hostIn is replaced on each accept, so after a second socket is accepted, hostReads reads
        // from that one.
        hostIn = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        // Returns only after the floating log reports a connection.
        waitFor(() -> ProHandle.float_view.text.contains("Connected"));
        return socket;
    }

    /**
     * Numbers count from 0, so item(ChannelType_Mono, 10) is the channel ChannelPanelTest expects
     * to see named CH11.
     */
    protected static ChannelItem item(KSEnum.ChannelType type, int num) {
        return ProHandle.find_ChannelItem(type.ordinal(), num);
    }

    // Taps the strip button of a channel, as a user does, and waits for the panel to build it.
    protected Center_Sub_Comm_Config show(KSEnum.DeviceType device, KSEnum.ChannelType type, int num) {
        // The device type is set before the tap so the panel is built for that device.
        DeviceItem.deviceType = device;
        tap(home.selfView, item(type, num).en_channelName);
        waitFor(() -> panel().load_ok);
        return panel();
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static android.content.SharedPreferences prefs() {
        return app().getSharedPreferences(ProHandle.AppDefaultKey, Context.MODE_PRIVATE);
    }

    protected Center_Sub_Comm_Config panel() {
        return EntryController.config_view;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Runs the main looper until the condition holds, as background work posts to it.
    protected static void waitFor(BooleanSupplier condition) {
        // At most 300 rounds of a 10 ms sleep plus a looper run, about 3 s; the final assert
        // checks once more, so a condition met in the last round still passes.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    protected String hostReads() throws Exception {
        // Blocks for up to the 5 s socket timeout and returns null if the app has closed the
        // connection.
        return hostIn.readLine();
    }

    protected void hostSends(String line) throws Exception {
        host.getOutputStream().write((line + "\n").getBytes(StandardCharsets.UTF_8));
        // Returns once the floating log ends with the line, taken as the sign that the app has
        // handled it; if the log already ended with that same line, it returns at once.
        waitFor(() -> ProHandle.float_view.text.endsWith(line));
    }

    protected static Intent nextStarted(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    // The texts of the visible labels and buttons under root.
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts, null);
        return texts;
    }

    protected static Basic_Button button(View root, String title) {
        List<Basic_Button> found = new ArrayList<>();
        // Collects every visible button and returns the first, in depth-first order, whose text
        // matches exactly; hidden buttons cannot be found.
        collect(root, new ArrayList<>(), found);
        for (Basic_Button btn : found) {
            if (btn.text.equals(title)) return btn;
        }
        throw new AssertionError("no button " + title);
    }

    // A finger put down and lifted at x, as on a bar.
    protected static void touch(View view, float x) {
        // Down and up at the same x, with y fixed at 5 and both event times 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
        idle();
    }

    protected static void tap(View root, String title) {
        button(root, title).performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View root, Class<T> type) {
        // Searches depth first and includes root; an invisible view hides its subtree, so a closed
        // popup reads as null.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(root)) return (T) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Passing null for buttons collects texts only.
     */
    static void collect(View view, List<String> texts, List<Basic_Button> buttons) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof Basic_Label) texts.add(((Basic_Label) view).text);
        if (view instanceof Basic_Button && buttons != null) buttons.add((Basic_Button) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, buttons);
            }
        }
    }
}
