/*
 * Stand-in for a router (a plain stand-in of a device, not its firmware). JDK only.
 * Run from the project root: java stubs/devices/Router.java [REGISTRY]   (starts every type-1 device of
 * stubs/devices.txt; tests start them in-process with Router.startAll() or new Router(...).start()).
 * - UDP <own 127.0.0.x>:6023: frames @@<8xxx>{json}0001##, each answered to its sender with
 *   @@<9xxx>{json}0001## (code + 1000). The router keeps what the commands set: Wi-Fi name and password,
 *   Wi-Fi on and hidden, WAN type (1 auto, 2 static, 3 PPPoE, 4 Wi-Fi relay, 5 4G) with its settings,
 *   the blacklist, the timers. Settings answer {"status":0}; queries answer the state (see reply()).
 * - Discovery: the router the phone is on (-Ddiqee.router.lan=UID, else the registry's first router)
 *   also listens on 0.0.0.0:6023 and answers an 8001 broadcast with 9001 {"devid","dip":[WAN ip, LAN ip]}
 *   from its own address.
 */
package devices;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Router {
    public static final int PORT = 6023;
    private static final Pattern FRAME = Pattern.compile("@@(\\d{4})(\\{.*\\})0001##", Pattern.DOTALL);
    private static final Pattern FIELD = Pattern.compile("\"([\\w-]+)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|(-?\\d+))");

    public final String uid, ip;
    public final boolean lan;
    /** Every frame received, in order. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    public volatile String ssid, password, wanIp, account;
    public volatile int wanType, wifiOn, hidden;
    /** Settings of the last static IP, relay or dial command, as sent. */
    public final Map<String, String> wan = new LinkedHashMap<>();
    public final List<String> blacklist = new CopyOnWriteArrayList<>();
    public final List<String> timers = new CopyOnWriteArrayList<>();
    private DatagramSocket socket, discovery;

    public Router(String uid, String ip, boolean lan) {
        this.uid = uid;
        this.ip = ip;
        this.lan = lan;
        reset();
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 0) System.setProperty("diqee.devices", args[0]);
        for (Router r : startAll()) {
            System.out.println("router " + r.uid + " on udp " + r.ip + ":" + PORT + (r.lan ? " (answers discovery)" : ""));
        }
        Thread.currentThread().join();
    }

    /** Starts every router (type 1) of the device registry. */
    public static List<Router> startAll() throws Exception {
        List<Router> routers = new ArrayList<>();
        String lan = System.getProperty("diqee.router.lan");
        for (String line : Files.readAllLines(Paths.get(System.getProperty("diqee.devices", "stubs/devices.txt")))) {
            String[] f = line.trim().split("\\s+");
            if (f.length < 4 || f[0].startsWith("#") || !f[1].equals("1")) continue;
            routers.add(new Router(f[0], f[2], lan == null ? routers.isEmpty() : lan.equals(f[0])).start());
        }
        return routers;
    }

    public Router start() throws Exception {
        socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(ip, PORT));
        daemon(socket);
        if (lan) {
            discovery = new DatagramSocket(null);
            discovery.setReuseAddress(true);
            discovery.bind(new InetSocketAddress(PORT));
            daemon(discovery);
        }
        return this;
    }

    public void stop() {
        socket.close();
        if (discovery != null) discovery.close();
    }

    /** Factory settings. */
    public synchronized void reset() {
        ssid = "Router-" + uid.substring(uid.length() - 4);
        password = "12345678";
        wanType = 1;
        wanIp = "10.20.0." + ip.substring(ip.lastIndexOf('.') + 1);
        wifiOn = 1;
        hidden = 0;
        account = "";
        wan.clear();
        blacklist.clear();
        timers.clear();
    }

    private void daemon(final DatagramSocket in) {
        Thread t = new Thread(() -> {
            byte[] buf = new byte[4096];
            while (!in.isClosed()) {
                try {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    in.receive(p);
                    String frame = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8);
                    Matcher m = FRAME.matcher(frame);
                    if (!m.matches() || (in == discovery && !m.group(1).equals("8001"))) continue;
                    received.add(frame);
                    String answer = "@@" + (Integer.parseInt(m.group(1)) + 1000) + reply(m.group(1), fields(m.group(2))) + "0001##";
                    byte[] out = answer.getBytes(StandardCharsets.UTF_8);
                    socket.send(new DatagramPacket(out, out.length, p.getAddress(), p.getPort()));
                } catch (Exception e) {
                    if (!in.isClosed()) System.out.println("router " + uid + ": " + e);
                }
            }
        }, "router-" + uid);
        t.setDaemon(true);
        t.start();
    }

    /** The JSON body answering command cmd with request fields f; it changes the kept state. */
    synchronized String reply(String cmd, Map<String, String> f) {
        String mac = f.get("subdmac");
        switch (cmd) {
            case "8001": return "{\"devid\":" + q(uid) + ",\"dip\":[" + q(wanIp) + "," + q(ip) + "]}";
            case "8002":
                StringBuilder b = new StringBuilder("{\"devid\":" + q(uid) + ",\"subdlist\":[");
                String[][] devices = {{"A4:5E:60:11:22:01", "192.168.10.101", "Phone"}, {"A4:5E:60:11:22:02", "192.168.10.102", "Laptop"}};
                for (String[] d : devices) {
                    if (blacklist.contains(d[0])) continue;
                    if (b.charAt(b.length() - 1) == '}') b.append(',');
                    b.append("{\"subdmac\":").append(q(d[0])).append(",\"subdipaddr\":").append(q(d[1])).append(",\"subdname\":").append(q(d[2])).append('}');
                }
                return b + "]}";
            case "8003": if (!blacklist.contains(mac)) blacklist.add(mac); break;
            case "8016": blacklist.remove(mac); break;
            case "8019": return "{\"devid\":" + q(uid) + ",\"blacklist\":" + list(blacklist) + "}";
            case "8004": case "8006": timers.add(cmd + " " + f); break;
            case "8022": int i = Integer.parseInt(f.getOrDefault("id", "-1")); if (i >= 0 && i < timers.size()) timers.remove(i); break;
            case "8023": return "{\"devid\":" + q(uid) + ",\"timers\":" + list(timers) + "}";
            case "8005": case "8017": wifiOn = Integer.parseInt(f.getOrDefault("wifiop", "1")); break;
            case "8018": hidden = Integer.parseInt(f.getOrDefault("hidden", "0")); break;
            case "8020": return "{\"wifiop\":" + wifiOn + "}";
            case "8021": return "{\"hidden\":" + hidden + "}";
            case "8008": ssid = f.get("dssid"); password = f.get("dpasswd"); break;
            case "8009": wanType = 3; account = f.get("id"); wan.clear(); wan.putAll(f); break;
            case "8010": wanType = 2; wan.clear(); wan.putAll(f); break;
            case "8011": wanType = 4; wan.clear(); wan.putAll(f); break;
            case "8013": wanType = 5; break;
            case "8014": wanType = 1; break;
            case "8015":
                return "{\"status\":0,\"iwlist\":[{\"Address\":\"C8:3A:35:00:00:01\",\"ESSID\":\"Neighbour-Open\",\"Channel\":6,\"Encryption\":\"none\"},"
                        + "{\"Address\":\"C8:3A:35:00:00:02\",\"ESSID\":\"Neighbour-WPA2\",\"Channel\":11,\"Encryption\":\"WPA2 PSK\"}]}";
            case "8027": reset(); break;
            case "8028": return "{\"WAN-TYPE\":" + wanType + "}";
            // the app drops two characters five places before the end of this answer, hence the spaces
            case "8029": return "{\"4GMSM\":\"1.2 GB of 10 GB used\"}     ";
            default: break; // 8007 detect access, 8012 SIM check, 8025 restart, 8026 upgrade: all fine
        }
        return "{\"status\":0}";
    }

    static Map<String, String> fields(String json) {
        Map<String, String> f = new LinkedHashMap<>();
        Matcher m = FIELD.matcher(json);
        while (m.find()) f.put(m.group(1), m.group(2) != null ? m.group(2).replace("\\\"", "\"").replace("\\\\", "\\") : m.group(3));
        return f;
    }

    static String q(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static String list(List<String> items) {
        StringBuilder b = new StringBuilder("[");
        for (String s : items) b.append(b.length() > 1 ? "," : "").append(q(s));
        return b + "]";
    }
}
