// A plain stand-in for the HiChip camera SDK's IO-control structs, with only the ones the app
// uses. Each struct is a run of little-endian 32-bit fields (16-bit for PTZ speed and time;
// 64-byte zero-padded text for user and password), built by parseContent and read back by the
// byte[] constructors. The stand-in cameras (com.hichip.control.StandInCameras) use the same
// layouts. The reply to a snapshot request (HI_P2P_S_SNAP_REQ, command 0x9105) comes in chunks,
// each [u32 total picture length][u32 offset of this chunk][picture bytes]; the picture is a JPEG.
package com.hichip.content;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public class HiChipDefines {

    static ByteBuffer out(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    static ByteBuffer in(byte[] data) {
        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** One motion-detection area. */
    public static class HI_P2P_S_MD_AREA {
        public int u32Area;
        public int u32Enable;
        public int u32X;
        public int u32Y;
        public int u32Width;
        public int u32Height;
        public int u32Sensi;

        public HI_P2P_S_MD_AREA(int area, int enable, int x, int y, int width, int height, int sensi) {
            u32Area = area;
            u32Enable = enable;
            u32X = x;
            u32Y = y;
            u32Width = width;
            u32Height = height;
            u32Sensi = sensi;
        }
    }

    /** Motion detection of one area: u32Channel then the 7 area fields (commands 0x5101/0x5102). */
    public static class HI_P2P_S_MD_PARAM {
        public int u32Channel;
        public HI_P2P_S_MD_AREA struArea;

        public HI_P2P_S_MD_PARAM(int channel, HI_P2P_S_MD_AREA area) {
            u32Channel = channel;
            struArea = area;
        }

        public HI_P2P_S_MD_PARAM(byte[] data) {
            ByteBuffer b = in(data);
            u32Channel = b.getInt();
            struArea = new HI_P2P_S_MD_AREA(b.getInt(), b.getInt(), b.getInt(), b.getInt(),
                    b.getInt(), b.getInt(), b.getInt());
        }

        public byte[] parseContent() {
            return out(32).putInt(u32Channel).putInt(struArea.u32Area).putInt(struArea.u32Enable)
                    .putInt(struArea.u32X).putInt(struArea.u32Y).putInt(struArea.u32Width)
                    .putInt(struArea.u32Height).putInt(struArea.u32Sensi).array();
        }
    }

    /** Picture settings (reply to 0x3105). */
    public static class HI_P2P_S_DISPLAY {
        public int u32Channel;
        public int u32Brightness;
        public int u32Contrast;
        public int u32Saturation;

        public HI_P2P_S_DISPLAY(byte[] data) {
            ByteBuffer b = in(data);
            u32Channel = b.getInt();
            u32Brightness = b.getInt();
            u32Contrast = b.getInt();
            u32Saturation = b.getInt();
        }

        public static byte[] parseContent(int channel, int brightness, int contrast, int saturation) {
            return out(16).putInt(channel).putInt(brightness).putInt(contrast).putInt(saturation).array();
        }
    }

    /** Pan/tilt/zoom/focus command (0x8101). */
    public static class HI_P2P_S_PTZ_CTRL {
        public static byte[] parseContent(int channel, int ctrl, int mode, short speed, short time) {
            return out(16).putInt(channel).putInt(ctrl).putInt(mode).putShort(speed).putShort(time).array();
        }
    }

    /** Time zone (reply to 0x7117): offset from GMT in minutes, then daylight-saving mode (1 = on). */
    public static class HI_P2P_S_TIME_ZONE {
        public int s32Gmt;
        public int u32DstMode;

        public HI_P2P_S_TIME_ZONE(byte[] data) {
            ByteBuffer b = in(data);
            s32Gmt = b.getInt();
            u32DstMode = b.getInt();
        }

        public static byte[] parseContent(int gmt, int dstMode) {
            return out(8).putInt(gmt).putInt(dstMode).array();
        }
    }

    /** Alarm event pushed by the camera (0xF004): event type, then seconds since the epoch. */
    public static class HI_P2P_EVENT {
        public int u32Event;
        public int u32Time;

        public HI_P2P_EVENT(byte[] data) {
            ByteBuffer b = in(data);
            u32Event = b.getInt();
            u32Time = b.getInt();
        }

        public static byte[] parseContent(int event, int time) {
            return out(8).putInt(event).putInt(time).array();
        }
    }

    /** Snapshot request (0x9105): channel and stream type. */
    public static class HI_P2P_S_SNAP_REQ {
        public static byte[] parseContent(int channel, int type) {
            return out(8).putInt(channel).putInt(type).array();
        }
    }

    /** Camera clock (0x7108): year, month 1-12, day, hour, minute, second. */
    public static class HI_P2P_S_TIME_PARAM {
        public static byte[] parseContent(int year, int month, int day, int hour, int minute, int second) {
            return out(24).putInt(year).putInt(month).putInt(day).putInt(hour).putInt(minute)
                    .putInt(second).array();
        }
    }

    /** Alarm actions (0x5107 get, 0x5108 set): record to SD card, notify the alarm server. */
    public static class HI_P2P_S_ALARM_PARAM {
        public int u32SDRec;
        public int u32Svr;

        public HI_P2P_S_ALARM_PARAM(byte[] data) {
            ByteBuffer b = in(data);
            u32SDRec = b.getInt();
            u32Svr = b.getInt();
        }

        public byte[] parseContent() {
            return out(8).putInt(u32SDRec).putInt(u32Svr).array();
        }
    }

    /** Pictures taken on an alarm (0x4111): how many, and seconds between them. */
    public static class HI_P2P_SNAP_ALARM {
        public int u32Number;
        public int u32Interval;

        public HI_P2P_SNAP_ALARM(byte[] data) {
            ByteBuffer b = in(data);
            u32Number = b.getInt();
            u32Interval = b.getInt();
        }

        public byte[] parseContent() {
            return out(8).putInt(u32Number).putInt(u32Interval).array();
        }
    }

    /** A user entry: type, user name and password, each text 64 bytes. */
    public static class HI_P2P_S_AUTH {
        public static final int SIZE = 4 + 64 + 64;

        public static byte[] parseContent(int type, String user, String password) {
            ByteBuffer b = out(SIZE).putInt(type);
            b.put(text(user));
            b.put(text(password));
            return b.array();
        }

        static byte[] text(String s) {
            byte[] field = new byte[64];
            byte[] raw = (s == null ? "" : s).getBytes(Charset.forName("UTF-8"));
            System.arraycopy(raw, 0, field, 0, Math.min(raw.length, 63));
            return field;
        }

        /** The password of an entry made by parseContent. */
        public static String password(byte[] auth, int offset) {
            int end = offset + 4 + 64;
            int len = 0;
            while (len < 64 && auth[end + len] != 0) len++;
            return new String(auth, end, len, Charset.forName("UTF-8"));
        }
    }

    /** Password change (0x7106): the new entry, then the old one. */
    public static class HI_P2P_SET_AUTH {
        public static byte[] parseContent(byte[] newAuth, byte[] oldAuth) {
            return out(newAuth.length + oldAuth.length).put(newAuth).put(oldAuth).array();
        }
    }
}
