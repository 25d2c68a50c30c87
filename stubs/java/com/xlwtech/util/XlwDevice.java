// A small replacement for the XlwDevice Wi-Fi module SDK, written for this app's callers: LAN
// search and smart config over UDP broadcast, answered by the device stand-ins (stubs/devices).
// The exchange is this replacement's own: a datagram to <diqee.broadcast>:25000 (system property,
// default 255.255.255.255), sent every second for the session's length:
//   search:       "search"                                  (10 s, until DeviceSearchStop)
//   smart config: "smartconfig\nssid=<ssid>\npass=<pass>"   (timeout, until SmartConfigStop)
// A device answers to the sender's address and port with one datagram of text
//   mac=<mac>,ip=<ip>,ver=<version>,cap=<capability>,ext=<ext>
// Each device (by mac) is reported once a session, on the main thread: onSearchFound for a
// search, onSmartFound for smart config.
package com.xlwtech.util;

import android.os.Handler;
import android.os.Looper;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class XlwDevice {

    private static final int PORT = 25000;
    private static final int SEARCH_MILLIS = 10000;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public interface XlwDeviceListener {
        boolean onSmartFound(String mac, String ip, String version, String capability, String ext);

        boolean onSearchFound(String mac, String ip, String version, String capability, String ext);

        void onStatusChange(String mac, int status);

        void onReceive(String mac, byte[] data, int length);

        void onSendError(String mac, int sn, int err);
    }

    private static XlwDevice instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private XlwDeviceListener listener;
    private DatagramSocket searchSocket;
    private DatagramSocket smartSocket;

    public static synchronized XlwDevice getInstance() {
        if (instance == null) {
            instance = new XlwDevice();
        }
        return instance;
    }

    /** The listener that gets every later answer (screens set theirs in turn). */
    public void SetXlwDeviceListener(XlwDeviceListener listener) {
        this.listener = listener;
    }

    public void DeviceSearch() {
        DeviceSearchStop();
        searchSocket = session("search", false, SEARCH_MILLIS);
    }

    public void DeviceSearchStop() {
        close(searchSocket);
        searchSocket = null;
    }

    /** Sends the Wi-Fi name and password to modules waiting for them, for timeoutMs at most. */
    public void SmartConfigStart(String ssid, String password, int timeoutMs) {
        SmartConfigStop();
        smartSocket = session("smartconfig\nssid=" + ssid + "\npass=" + password, true, timeoutMs);
    }

    public void SmartConfigStop() {
        close(smartSocket);
        smartSocket = null;
    }

    private static void close(DatagramSocket socket) {
        if (socket != null) socket.close();
    }

    private DatagramSocket session(final String message, final boolean smart, final int millis) {
        final DatagramSocket socket;
        try {
            socket = new DatagramSocket();
            socket.setBroadcast(true);
            socket.setSoTimeout(200);
        } catch (Exception e) {
            return null;
        }
        Thread thread = new Thread("XlwDevice " + (smart ? "smart config" : "search")) {
            @Override
            public void run() {
                Set<String> found = new HashSet<>();
                byte[] request = message.getBytes(UTF8);
                byte[] buffer = new byte[1024];
                long end = System.currentTimeMillis() + millis;
                long nextSend = 0;
                try {
                    InetAddress broadcast = InetAddress.getByName(System.getProperty("diqee.broadcast", "255.255.255.255"));
                    while (!socket.isClosed() && System.currentTimeMillis() < end) {
                        if (System.currentTimeMillis() >= nextSend) {
                            socket.send(new DatagramPacket(request, request.length, broadcast, PORT));
                            nextSend = System.currentTimeMillis() + 1000;
                        }
                        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                        try {
                            socket.receive(packet);
                        } catch (SocketTimeoutException e) {
                            continue;
                        }
                        Map<String, String> answer = parse(new String(buffer, 0, packet.getLength(), UTF8));
                        String mac = answer.get("mac");
                        if (mac != null && found.add(mac)) {
                            deliver(socket, smart, answer);
                        }
                    }
                } catch (Exception e) {
                    // closed by the stop call, or no network
                } finally {
                    socket.close();
                }
            }
        };
        thread.setDaemon(true);
        thread.start();
        return socket;
    }

    /** key=value pairs split on commas; a value may hold '=' (ext is often "uid=<id>"). */
    private static Map<String, String> parse(String text) {
        Map<String, String> answer = new HashMap<>();
        for (String pair : text.trim().split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) answer.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return answer;
    }

    private void deliver(final DatagramSocket socket, final boolean smart, final Map<String, String> a) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // nothing after the session was stopped or replaced
                if (listener == null || socket != (smart ? smartSocket : searchSocket)) return;
                if (smart) {
                    listener.onSmartFound(a.get("mac"), a.get("ip"), a.get("ver"), a.get("cap"), a.get("ext"));
                } else {
                    listener.onSearchFound(a.get("mac"), a.get("ip"), a.get("ver"), a.get("cap"), a.get("ext"));
                }
            }
        });
    }
}
