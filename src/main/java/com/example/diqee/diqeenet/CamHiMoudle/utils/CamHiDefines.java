package com.example.diqee.diqeenet.CamHiMoudle.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * IO payloads for the alarm push settings (commands 0x415F, 0x4132, 0x4133), little-endian as the
 * camera reads them.
 */
public class CamHiDefines {

    /** the alarm server address: a zero-padded 32-byte string */
    public static class HI_P2P_ALARM_ADDRESS {
        public static byte[] parseContent(String addr) {
            byte[] data = new byte[32];
            byte[] src = addr.getBytes();
            System.arraycopy(src, 0, data, 0, Math.min(src.length, data.length - 1));
            return data;
        }
    }

    /** u32Chn, u32SubId (push subscription id), u32UtcTime (hours since 1970), u32Enable */
    public static class HI_P2P_ALARM_TOKEN_INFO {
        public static byte[] parseContent(int chn, int subId, int utcHours, int enable) {
            return ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
                    .putInt(chn).putInt(subId).putInt(utcHours).putInt(enable).array();
        }
    }
}
