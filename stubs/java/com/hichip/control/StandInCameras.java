// The in-process cameras behind the HiChip SDK stand-in (not part of the SDK). Their uids come
// from the system property diqee.hichip.uids (comma-separated), else from the cameras (types 11
// and 2, by p2pid) of the stand-ins' device registry (-Ddiqee.devices, default stubs/devices.txt),
// else from DEFAULT_UIDS, the registry's three. Each has user "admin", password "admin" at first,
// a LAN address 127.0.0.x for the search, and keeps the
// settings the app reads and writes: motion detection per area, alarm actions, alarm pictures,
// picture settings, clock, time zone, alarm server address and push token. alarm() makes a camera
// report a motion alarm to the app's sessions logged in to it.
package com.hichip.control;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.hichip.content.HiChipDefines;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each command reaches a Device through answer(), which stores or returns its bytes and replies
 * through camera.reply with status 0, or -1 when it refuses. A snapshot (0x9105) comes back as
 * chunks of up to 1024 bytes, each after an 8-byte little-endian header holding the total size and
 * then the offset. A 2500-byte JPEG therefore gives three replies, at offsets 0, 1024 and 2048.
 */
public class StandInCameras {

    public static final String UIDS_PROPERTY = "diqee.hichip.uids";
    public static final String DEFAULT_UIDS = "CAMA-000001-ABCDE,CAMA-000002-BCDEF,CAMA-000003-CDEFG";

    private static final Map<String, Device> devices = new LinkedHashMap<>();
    private static final List<HiCamera> sessions = new CopyOnWriteArrayList<>();
    private static String uids;

    /** Forgets every camera's settings and sessions; the cameras come back with their first settings. */
    public static synchronized void reset() {
        devices.clear();
        sessions.clear();
        uids = null;
    }

    private static String uids() {
        String list = System.getProperty(UIDS_PROPERTY);
        if (list != null) return list;
        StringBuilder sb = new StringBuilder();
        File file = new File(System.getProperty("diqee.devices", "stubs/devices.txt"));
        if (file.isFile()) {
            try (BufferedReader in = new BufferedReader(new FileReader(file))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String[] cols = line.trim().split("\\s+");
                    if (line.trim().startsWith("#") || cols.length < 2) continue;
                    if (!cols[1].equals("11") && !cols[1].equals("2")) continue;
                    String uid = cols[0];
                    for (String col : cols) if (col.startsWith("p2pid=")) uid = col.substring(6);
                    sb.append(uid).append(',');
                }
            } catch (IOException e) {
                sb.setLength(0);
            }
        }
        return sb.length() > 0 ? sb.toString() : DEFAULT_UIDS;
    }

    /** The stand-in cameras, in the order of the setting. */
    public static synchronized List<Device> all() {
        List<Device> list = new ArrayList<>();
        int i = 0;
        if (uids == null) uids = uids();
        for (String uid : uids.split(",")) {
            uid = uid.trim();
            if (uid.isEmpty()) continue;
            i++;
            Device d = devices.get(uid.toUpperCase());
            if (d == null) {
                d = new Device(uid, "127.0.0." + (30 + i));
                devices.put(uid.toUpperCase(), d);
            }
            list.add(d);
        }
        return list;
    }

    /** The camera with this uid (case ignored), or null. */
    public static Device find(String uid) {
        if (uid == null) return null;
        for (Device d : all()) {
            if (d.uid.equalsIgnoreCase(uid)) return d;
        }
        return null;
    }

    static void online(HiCamera camera) {
        if (!sessions.contains(camera)) sessions.add(camera);
    }

    static void offline(HiCamera camera) {
        sessions.remove(camera);
    }

    /** The camera with this uid reports alarm event type (command 0xF004) to every logged-in session. */
    public static void alarm(String uid, int type) {
        byte[] event = HiChipDefines.HI_P2P_EVENT.parseContent(type, (int) (System.currentTimeMillis() / 1000));
        for (HiCamera camera : sessions) {
            if (camera.getConnectState() == 4 && camera.getUid().equalsIgnoreCase(uid)) {
                camera.reply(0xF004, event, 0);
            }
        }
    }

    public static class Device {
        static final int SNAP_CHUNK = 1024;

        public final String uid;
        public final String ip;
        public String username = "admin";
        public volatile String password = "admin";
        /** Motion detection, HI_P2P_S_MD_PARAM bytes by area 1-4. */
        public final Map<Integer, byte[]> motion = new HashMap<>();
        public byte[] alarmParam = new HiChipDefines.HI_P2P_S_ALARM_PARAM(new byte[8]).parseContent();
        public byte[] snapAlarm;
        public byte[] display = HiChipDefines.HI_P2P_S_DISPLAY.parseContent(0, 50, 50, 50);
        public byte[] time;
        public byte[] timeZone = HiChipDefines.HI_P2P_S_TIME_ZONE.parseContent(0, 0);
        public byte[] alarmAddress;
        /** The last push token registration (0x4132), cleared by an unregistration (0x4133). */
        public byte[] pushToken;
        public byte[] ptz;

        Device(String uid, String ip) {
            this.uid = uid;
            this.ip = ip;
            for (int area = 1; area <= 4; area++) {
                motion.put(area, new HiChipDefines.HI_P2P_S_MD_PARAM(0,
                        new HiChipDefines.HI_P2P_S_MD_AREA(area, area == 1 ? 1 : 0, 0, 0, 0, 0, 50)).parseContent());
            }
            HiChipDefines.HI_P2P_SNAP_ALARM snap = new HiChipDefines.HI_P2P_SNAP_ALARM(new byte[8]);
            snap.u32Number = 1;
            snap.u32Interval = 5;
            snapAlarm = snap.parseContent();
        }

        boolean accepts(String user, String pwd) {
            return username.equals(user) && password.equals(pwd);
        }

        boolean supports(int command) {
            switch (command) {
                case 0x3105: case 0x5101: case 0x5102: case 0x5107: case 0x5108: case 0x4111:
                case 0x8101: case 0x7106: case 0x7108: case 0x7117: case 0x9105:
                case 0x415F: case 0x4132: case 0x4133:
                    return true;
                default:
                    return false;
            }
        }

        synchronized void answer(HiCamera camera, int command, byte[] data) {
            byte[] none = new byte[0];
            switch (command) {
                case 0x3105:
                    camera.reply(command, display, 0);
                    break;
                case 0x5101: {
                    int area = new HiChipDefines.HI_P2P_S_MD_PARAM(Arrays.copyOf(data, 32)).struArea.u32Area;
                    byte[] md = motion.get(area);
                    camera.reply(command, md == null ? none : md, md == null ? -1 : 0);
                    break;
                }
                case 0x5102: {
                    int area = new HiChipDefines.HI_P2P_S_MD_PARAM(Arrays.copyOf(data, 32)).struArea.u32Area;
                    boolean known = motion.containsKey(area);
                    if (known) motion.put(area, Arrays.copyOf(data, 32));
                    camera.reply(command, none, known ? 0 : -1);
                    break;
                }
                case 0x5107:
                    camera.reply(command, alarmParam, 0);
                    break;
                case 0x5108:
                    alarmParam = data;
                    camera.reply(command, none, 0);
                    break;
                case 0x4111:
                    snapAlarm = data;
                    camera.reply(command, none, 0);
                    break;
                case 0x8101:
                    ptz = data;
                    camera.reply(command, none, 0);
                    break;
                case 0x7106: {
                    int size = HiChipDefines.HI_P2P_S_AUTH.SIZE;
                    if (data.length < 2 * size
                            || !password.equals(HiChipDefines.HI_P2P_S_AUTH.password(data, size))) {
                        camera.reply(command, none, -1);
                    } else {
                        password = HiChipDefines.HI_P2P_S_AUTH.password(data, 0);
                        camera.reply(command, none, 0);
                    }
                    break;
                }
                case 0x7108:
                    time = data;
                    camera.reply(command, none, 0);
                    break;
                case 0x7117:
                    camera.reply(command, timeZone, 0);
                    break;
                case 0x9105: {
                    byte[] picture = blankPicture();
                    for (int off = 0; off < picture.length; off += SNAP_CHUNK) {
                        int len = Math.min(SNAP_CHUNK, picture.length - off);
                        byte[] chunk = new byte[8 + len];
                        chunk[0] = (byte) picture.length;
                        chunk[1] = (byte) (picture.length >> 8);
                        chunk[2] = (byte) (picture.length >> 16);
                        chunk[3] = (byte) (picture.length >> 24);
                        chunk[4] = (byte) off;
                        chunk[5] = (byte) (off >> 8);
                        chunk[6] = (byte) (off >> 16);
                        chunk[7] = (byte) (off >> 24);
                        System.arraycopy(picture, off, chunk, 8, len);
                        camera.reply(command, chunk, 0);
                    }
                    break;
                }
                case 0x415F:
                    alarmAddress = data;
                    camera.reply(command, none, 0);
                    break;
                case 0x4132:
                    pushToken = data;
                    camera.reply(command, none, 0);
                    break;
                case 0x4133:
                    pushToken = null;
                    camera.reply(command, none, 0);
                    break;
                default:
                    camera.reply(command, none, -1);
                    break;
            }
        }

        static byte[] blankPicture() {
            Bitmap bmp = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
            bmp.eraseColor(Color.GRAY);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return out.toByteArray();
        }
    }
}
