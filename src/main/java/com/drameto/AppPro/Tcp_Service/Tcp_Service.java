/*
 * Keeps one socket to a host. connect parses host:port, opens the socket on a new thread and reads
 * lines until the stream ends, posting each one to the main thread for logging and parsing. Writes
 * and closes share a single-thread executor, so they run in the order they were submitted, and the
 * close of an old link finishes before any write queued later. Parsed lines update the device
 * model and version fields or a channel's settings, then refresh the config view.
 */
package com.drameto.AppPro.Tcp_Service;

import android.os.Handler;
import android.os.Looper;

import com.drameto.AppPro.ChannelItem;
import com.drameto.AppPro.DeviceItem;
import com.drameto.AppPro.KSEnum;
import com.drameto.AppPro.ProHandle;
import com.drameto.AppPro.SetupItem;
import com.drameto.Home_Bottom_Content.CenterSubView.Center_Basic_Interface.Center_Sub_Comm_Interface.Center_Sub_Comm_Config;
import com.drameto.LancherEntry.EntryController;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one TCP link to the host. Lines are UTF-8 and end in "\n"; a file goes as
 * "FILE,<name>,<length>" followed by its bytes. Connecting, reading and sending run in the
 * background; what the host sends is applied on the main thread.
 */
public class Tcp_Service {

    /**
     * One worker thread: messages reach the socket in the order send was called.
     */
    static final ExecutorService sender = Executors.newSingleThreadExecutor();
    static Handler handler;
    /**
     * volatile because the reader thread sets and clears it while send reads it on the caller's
     * thread.
     */
    static volatile Socket socket;

    // Closes the link in use, if any, and connects to "host:port" in the background.
    public static void connect(String host_addr) {
        // post uses this handler to reach the main thread.
        handler = new Handler(Looper.getMainLooper());
        final Socket old = socket;
        // Cleared at once, so sends made from now on are dropped rather than sent to the closing
        // socket.
        socket = null;
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (old != null) old.close();
                } catch (Exception ignored) {
                }
            }
        });
        // An empty address leaves the app disconnected; the old link is still closed.
        if (host_addr == null || host_addr.length() == 0) {
            ProHandle.log("No host address set");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Socket s = null;
                try {
                    // Splits at the last colon: "host:5000" gives host "host" and port 5000. With
                    // no colon, substring(0, -1) throws, and the catch below logs it.
                    int colon = host_addr.lastIndexOf(':');
                    s = new Socket(host_addr.substring(0, colon), Integer.parseInt(host_addr.substring(colon + 1)));
                    // Published only after the connect succeeds, so any send made before this
                    // point is dropped.
                    socket = s;
                    post("Connected to " + host_addr, null);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                    String line;
                    // readLine strips the line end and returns null when the host closes the
                    // stream, which ends the loop.
                    while ((line = reader.readLine()) != null) {
                        post("< " + line, line);
                    }
                } catch (Exception e) {
                    post("Link to " + host_addr + ": " + e.getMessage(), null);
                }
                // Clears the shared socket only if no newer connect has replaced it.
                if (socket == s) socket = null;
            }
        }).start();
    }

    public static void send_Message(String line) {
        // Adds the newline that ends each line on the wire; the log shows the text without it.
        send(line, (line + "\n").getBytes(StandardCharsets.UTF_8), null);
    }

    public static void send_Message(File file) {
        // The header carries the byte count because the raw file bytes follow it directly. A
        // 3-byte file named a.txt gives "FILE,a.txt,3".
        String header = "FILE," + file.getName() + "," + file.length();
        send(header, (header + "\n").getBytes(StandardCharsets.UTF_8), file);
    }

    static void send(String text, final byte[] head, final File file) {
        // Reads the volatile field once, so the queued write uses the socket current at call time
        // even if connect replaces it meanwhile.
        final Socket s = socket;
        if (s == null) {
            ProHandle.log("Not connected, dropped: " + text);
            return;
        }
        // Logged when queued; a later write failure is reported separately through post.
        ProHandle.log("> " + text);
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OutputStream out = s.getOutputStream();
                    out.write(head);
                    // The file bytes follow the header directly, with no newline after them.
                    if (file != null) Files.copy(file.toPath(), out);
                    out.flush();
                } catch (Exception e) {
                    post("Send failed: " + e.getMessage(), null);
                }
            }
        });
    }

    /**
     * The log text always goes to the log, and line is parsed as well when not null. A
     * RuntimeException from a malformed line is caught and logged here, so it does not escape to
     * the main thread.
     */
    static void post(final String log, final String line) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProHandle.log(log);
                try {
                    if (line != null) receive(line);
                } catch (RuntimeException e) {
                    ProHandle.log("Not understood: " + line);
                }
            }
        });
    }

    // Applies one host line: the DEV line, a setup value or a main assign.
    static void receive(String line) {
        // The limit of 6 keeps any commas after the fifth inside the value field.
        // "Packet_Setup,0,3,5,DataType_Float,-0.5" gives the packet type, signal type 0, channel
        // 3, index 5, the data type and the value.
        String[] parts = line.split(",", 6);
        // The DEV line reads "DEV,<DeviceType name>,<host>,<core>,<ldr>". Fewer than five fields
        // throws and is logged as not understood.
        if (parts[0].equals("DEV")) {
            DeviceItem.deviceType = KSEnum.DeviceType.valueOf(parts[1]);
            SetupItem.host_version = parts[2];
            SetupItem.core_version = parts[3];
            SetupItem.ldr_version = parts[4];
            return;
        }
        // An unknown type and number give null here; the use below then throws, so such a line is
        // logged as not understood.
        ChannelItem channelItem = ProHandle.find_ChannelItem(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        int index = Integer.parseInt(parts[3]);
        Center_Sub_Comm_Config config_view = EntryController.config_view;
        // Packet_Router_Pan lines parse but change nothing; an unknown name throws from valueOf.
        switch (KSEnum.PacketType.valueOf(parts[0])) {
            case Packet_Setup:
                Center_Sub_Comm_Config.save_Setup(channelItem, index, parts[5], KSEnum.DataType.valueOf(parts[4]));
                config_view.update_Setup(channelItem, index);
                break;
            case Packet_Btn_Assign:
                // Any value that parses to 1, such as "1" or "1.0", turns the assign on; anything
                // else turns it off.
                channelItem.mainAssign = Float.valueOf(parts[5]) == 1;
                if (ProHandle.canSaveSide(channelItem)) {
                    ProHandle.getSide_ChannelItem(channelItem).mainAssign = channelItem.mainAssign;
                }
                config_view.update_main_assign(channelItem);
                break;
            default:
                break;
        }
    }
}
