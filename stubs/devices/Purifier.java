/*
 * Stand-in for an air purifier (a plain stand-in of a device, not its firmware). JDK only.
 * Run from the project root: java stubs/devices/Purifier.java   (starts every type-5 device of stubs/devices.txt,
 * or of -Ddiqee.devices=FILE; tests start them in-process with Purifier.startAll()).
 * - TCP <own 127.0.0.x>:6666: each command frame (upper-case hex text, AFBE..CDDC) gets its type-02 reply,
 *   then a status frame; the status query and each "hello" get a status frame. Keeps its state.
 * - LAN search: answers the search datagram ("..cmd=search..", UDP 6666 bound on 0.0.0.0, shared by all of them)
 *   from its own address with "ip=..,mac=..,uuid=..".
 * - One-key Wi-Fi: takes the "ssid=..,bssid=..,pwd=.." broadcast on UDP 7001 and answers on port 18266 with
 *   one length byte, its mac (6 bytes) and its ip (4 bytes); the last ssid is kept in {@link #wifi}.
 * The cloud relay reaches it over the same TCP port.
 */
package devices;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class Purifier {
    public static final int PORT = 6666;
    public static final int SEARCH_PORT = 6666;

    public final String ip, mac, uuid;
    /** The frames received so far, in order (hex commands and hellos). */
    public final List<String> received = new ArrayList<>();
    public volatile String wifi;
    int power = 2, mode = 1, hum = 1, fan = 2, anion = 2, water = 0, filterUsed = 10,
            battery = 100, temp = 25, humidity = 50, pm = 35;
    private ServerSocket server;
    private DatagramSocket search, config;

    public Purifier(String ip, String mac, String uuid) {
        this.ip = ip;
        this.mac = mac;
        this.uuid = uuid;
    }

    public static void main(String[] args) throws Exception {
        for (Purifier p : startAll()) {
            System.out.println("purifier " + p.uuid + " on " + p.ip + ":" + PORT);
        }
        Thread.currentThread().join();
    }

    /** Starts every air purifier (type 5) of the device registry. */
    public static List<Purifier> startAll() throws Exception {
        List<Purifier> all = new ArrayList<>();
        Path file = Paths.get(System.getProperty("diqee.devices", "stubs/devices.txt"));
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            String[] c = line.replaceAll("#.*", "").trim().split("\\s+");
            if (c.length >= 4 && c[1].equals("5")) {
                byte[] a = InetAddress.getByName(c[2]).getAddress();
                all.add(new Purifier(c[2], String.format("ACCF2300%02X%02X", a[2], a[3]), c[0]).start());
            }
        }
        return all;
    }

    public Purifier start() throws Exception {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(ip, PORT));
        search = new DatagramSocket(null);
        search.setReuseAddress(true);
        search.setBroadcast(true);
        search.bind(new InetSocketAddress(SEARCH_PORT));
        config = new DatagramSocket(null);
        config.setReuseAddress(true);
        config.bind(new InetSocketAddress(7001));
        daemon(() -> { while (!server.isClosed()) { Socket s = server.accept(); daemon(() -> serve(s)); } });
        daemon(this::answerSearch);
        daemon(this::answerConfig);
        return this;
    }

    public void stop() throws Exception {
        server.close();
        search.close();
        config.close();
    }

    private void answerConfig() throws Exception {
        byte[] buf = new byte[512];
        while (!config.isClosed()) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            config.receive(p);
            wifi = new String(buf, 0, p.getLength(), StandardCharsets.UTF_8);
            byte[] reply = new byte[11];
            reply[0] = (byte) p.getLength();
            for (int i = 0; i < 6; i++) reply[1 + i] = (byte) Integer.parseInt(mac.substring(i * 2, i * 2 + 2), 16);
            System.arraycopy(InetAddress.getByName(ip).getAddress(), 0, reply, 7, 4);
            DatagramSocket out = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(ip), 0));
            out.send(new DatagramPacket(reply, reply.length, p.getAddress(), 18266));
            out.close();
        }
    }

    private void answerSearch() throws Exception {
        byte[] buf = new byte[2048];
        while (!search.isClosed()) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            search.receive(p);
            if (new String(buf, 0, p.getLength(), StandardCharsets.UTF_8).contains("cmd=search")) {
                byte[] reply = ("ip=" + ip + ",mac=" + mac + ",uuid=" + uuid).getBytes(StandardCharsets.UTF_8);
                DatagramSocket out = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(ip), 0));
                out.send(new DatagramPacket(reply, reply.length, p.getAddress(), p.getPort()));
                out.close();
            }
        }
    }

    private void serve(Socket s) throws Exception {
        InputStream in = s.getInputStream();
        OutputStream out = s.getOutputStream();
        StringBuilder pending = new StringBuilder();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            pending.append(new String(buf, 0, n, StandardCharsets.UTF_8));
            String frame;
            while ((frame = next(pending)) != null) {
                synchronized (received) { received.add(frame); }
                for (String answer : answer(frame)) {
                    out.write(answer.getBytes(StandardCharsets.UTF_8));
                    out.flush();
                    Thread.sleep(30); // one frame a read
                }
            }
        }
        s.close();
    }

    /** Takes the next whole frame (hex AFBE..CDDC or @@..##) off the front of the buffer. */
    static String next(StringBuilder b) {
        int hex = b.indexOf("AFBE"), json = b.indexOf("@@");
        int start = hex < 0 ? json : json < 0 ? hex : Math.min(hex, json);
        if (start < 0) return null;
        int end = start == hex ? b.indexOf("CDDC", start + 4) : b.indexOf("##", start);
        if (end < 0) return null;
        String frame = b.substring(start, end + (start == hex ? 4 : 2));
        b.delete(0, end + (start == hex ? 4 : 2));
        return frame;
    }

    /** Frames sent back for one received frame. */
    synchronized List<String> answer(String frame) {
        List<String> out = new ArrayList<>();
        if (frame.length() == 30 && frame.startsWith("AFBE0F01")) {
            if (!frame.equals("AFBE0F01003000000000000000CDDC")) {
                apply(frame);
                out.add("AFBE0F02" + frame.substring(8));
            }
            out.add(status());
        } else if (frame.contains("hello")) {
            out.add(status());
        }
        return out;
    }

    private void apply(String f) {
        int p = b(f, 6), m = b(f, 7), h = b(f, 8), fn = b(f, 9), a = b(f, 11), reset = b(f, 12);
        if (p != 0) power = p;
        if (m != 0) { mode = m; fan = m == 2 ? 5 : m == 1 ? 2 : fan; }
        if (h != 0) hum = h;
        if (fn != 0) { fan = fn; mode = 0; }
        if (a != 0) anion = a;
        if (reset == 2) filterUsed = 0;
    }

    private static int b(String f, int i) {
        return Integer.parseInt(f.substring(i * 2, i * 2 + 2), 16);
    }

    /** Status frame, 38 chars: error bits, filter used %, power, mode, humidifier, fan, anion, water, battery, temp, humidity, PM. */
    synchronized String status() {
        return String.format("AFBE1302%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%04XCDDC", 0, filterUsed, power,
                mode, hum, fan, anion, water, battery, temp, humidity, pm);
    }

    private static void daemon(Task t) {
        Thread th = new Thread(() -> { try { t.run(); } catch (Exception ignored) { } });
        th.setDaemon(true);
        th.start();
    }

    interface Task { void run() throws Exception; }
}
