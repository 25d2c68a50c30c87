/*
 * Stand-in for the socket camera's switch board (socket and lamp on gpio), a plain stand-in of a device,
 * not its firmware. JDK only.
 * Run: java stubs/devices/SocketDevice.java   (tests start it in-process with SocketDevice.startAll())
 * It serves every type-2 row of stubs/devices.txt (or -Ddiqee.devices=FILE) that has an ip and port, on
 * that 127.0.0.x address and port (11000). Frames are @@1{json}##:
 * - on connect it sends {"action":"access","devid":UID};
 * - {"action":"gpio","operation":"get"|"set","gpio":N,...} is answered {"action":"gpio","result":1,"gpio":N};
 *   a set is also pushed to its other connections as {"action":"DevUpdate","devGpioVal":N}.
 * gpio is 0..3: 2 = socket on, 1 = lamp on, 3 = both. The cloud relay reaches it over the same port.
 */
package devices;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SocketDevice {
    private static final Map<String, SocketDevice> started = new ConcurrentHashMap<>();

    public final String uid, ip;
    public final int port;
    public volatile int gpio;
    /** The frames received so far, in order. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final List<OutputStream> clients = new CopyOnWriteArrayList<>();

    private SocketDevice(String uid, String ip, int port) {
        this.uid = uid;
        this.ip = ip;
        this.port = port;
    }

    public static void main(String[] args) throws Exception {
        for (SocketDevice d : startAll()) System.out.println("[socket] " + d.uid + " on " + d.ip + ":" + d.port);
        Thread.currentThread().join();
    }

    /** Starts (once per JVM) every socket device of the registry and returns them. */
    public static synchronized List<SocketDevice> startAll() throws IOException {
        List<SocketDevice> list = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("diqee.devices", "stubs/devices.txt")))) {
            String[] c = line.trim().split("\\s+");
            if (c.length < 4 || c[0].startsWith("#") || !c[1].equals("2") || c[2].equals("-") || c[3].equals("-")) continue;
            SocketDevice d = started.get(c[0]);
            if (d == null) {
                d = new SocketDevice(c[0], c[2], Integer.parseInt(c[3]));
                d.listen();
                started.put(d.uid, d);
            }
            list.add(d);
        }
        return list;
    }

    private void listen() throws IOException {
        final ServerSocket server = new ServerSocket(port, 10, InetAddress.getByName(ip));
        daemon(() -> {
            while (true) {
                try {
                    Socket s = server.accept();
                    daemon(() -> serve(s));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    private void serve(Socket s) {
        try (Socket socket = s) {
            OutputStream out = socket.getOutputStream();
            clients.add(out);
            send(out, "{\"action\":\"access\",\"devid\":\"" + uid + "\"}");
            InputStream in = socket.getInputStream();
            StringBuilder buf = new StringBuilder();
            byte[] b = new byte[2048];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.append(new String(b, 0, n, StandardCharsets.UTF_8));
                for (int start, end; (start = buf.indexOf("@@")) >= 0 && (end = buf.indexOf("##", start)) >= 0; ) {
                    String frame = buf.substring(start + 3, end);
                    buf.delete(0, end + 2);
                    received.add(frame);
                    answer(out, frame);
                }
            }
        } catch (IOException ignored) {
        }
    }

    private void answer(OutputStream out, String frame) throws IOException {
        if (!"gpio".equals(field(frame, "action"))) return;
        if ("set".equals(field(frame, "operation"))) {
            gpio = Integer.parseInt(field(frame, "gpio"));
            for (OutputStream other : clients) {
                if (other != out) {
                    try {
                        send(other, "{\"action\":\"DevUpdate\",\"devGpioVal\":" + gpio + "}");
                    } catch (IOException e) {
                        clients.remove(other);
                    }
                }
            }
        }
        send(out, "{\"action\":\"gpio\",\"result\":1,\"gpio\":" + gpio + "}");
    }

    /** The value of a top-level string or number field of a flat JSON object, or null. */
    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(json);
        return m.find() ? m.group(1).trim() : null;
    }

    private static synchronized void send(OutputStream out, String json) throws IOException {
        out.write(("@@1" + json + "##").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "socket-device");
        t.setDaemon(true);
        t.start();
    }
}
