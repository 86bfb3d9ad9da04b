// Host stand-in: a plain stand-in for the digital mixer (a device, not rebuilt), for trying the app.
// Run: java stubs/MixerHost.java <port> [deviceType host_version core_version ldr_version [folder]]
// On connect it sends "DEV,<deviceType>,<host>,<core>,<ldr>", prints every line it receives, saves
// each "FILE,<name>,<length>" upload into the folder and prints its name and size, and sends each
// line typed on its standard input to the app. It echoes nothing by itself.

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class MixerHost {

    static volatile OutputStream app;

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        String dev = "DEV," + arg(args, 1, "DeviceType_MD18") + "," + arg(args, 2, "1.0") + ","
                + arg(args, 3, "1.0") + "," + arg(args, 4, "1.0");
        Path folder = Paths.get(arg(args, 5, "received"));
        ServerSocket server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
        System.out.println("host stand-in listening on port " + port);

        Thread typed = new Thread(() -> {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
                for (String line; (line = in.readLine()) != null; ) {
                    send(line);
                }
            } catch (Exception e) {
                System.out.println("stdin: " + e);
            }
        });
        typed.setDaemon(true);
        typed.start();

        while (true) {
            try (Socket socket = server.accept()) {
                System.out.println("app connected");
                app = socket.getOutputStream();
                send(dev);
                DataInputStream in = new DataInputStream(socket.getInputStream());
                for (String line; (line = readLine(in)) != null; ) {
                    System.out.println("received: " + line);
                    if (line.startsWith("FILE,")) {
                        int comma = line.lastIndexOf(',');
                        byte[] data = new byte[Integer.parseInt(line.substring(comma + 1))];
                        in.readFully(data);
                        Files.createDirectories(folder);
                        Path file = folder.resolve(Paths.get(line.substring(5, comma)).getFileName());
                        Files.write(file, data);
                        System.out.println("file saved: " + file + " (" + data.length + " bytes)");
                    }
                }
            } catch (Exception e) {
                System.out.println("connection: " + e);
            }
            app = null;
            System.out.println("app disconnected");
        }
    }

    static String arg(String[] args, int i, String otherwise) {
        return args.length > i ? args[i] : otherwise;
    }

    static synchronized void send(String line) throws Exception {
        OutputStream out = app;
        if (out == null) {
            System.out.println("no app connected, not sent: " + line);
            return;
        }
        out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
        System.out.println("sent: " + line);
    }

    // One "\n"-ended UTF-8 line, read byte by byte so that a file's bytes after it stay unread.
    static String readLine(DataInputStream in) throws Exception {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != '\n'; ) {
            if (b < 0) {
                return line.size() > 0 ? line.toString(StandardCharsets.UTF_8) : null;
            }
            line.write(b);
        }
        return line.toString(StandardCharsets.UTF_8);
    }
}
