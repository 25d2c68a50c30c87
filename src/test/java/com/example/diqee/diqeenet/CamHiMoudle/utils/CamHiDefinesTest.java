/*
 * Checks the byte layout that two CamHiDefines payload builders produce. The first is a 32-byte
 * ASCII address padded with zero bytes; the second is a 16-byte record of four little-endian ints
 * in argument order.
 */
package com.example.diqee.diqeenet.CamHiMoudle.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class CamHiDefinesTest {

    @Test
    public void alarmServerAddressIsAZeroPaddedString() {
        byte[] data = CamHiDefines.HI_P2P_ALARM_ADDRESS.parseContent("203.0.113.10");
        assertEquals(32, data.length);
        assertEquals("203.0.113.10", new String(data, 0, 12, StandardCharsets.US_ASCII));
        // The 12 address characters are followed by 20 zero bytes, which fill the field out to 32.
        assertArrayEquals(new byte[20], Arrays.copyOfRange(data, 12, 32));
    }

    @Test
    public void tokenInfoIsFourLittleEndianWords() {
        byte[] data = CamHiDefines.HI_P2P_ALARM_TOKEN_INFO.parseContent(0, 0x01020304, 472222, 1);
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(16, data.length);
        // data[4] is 4 because the second int, 0x01020304, is stored low byte first, starting at
        // offset 4.
        assertEquals(4, data[4]);
        assertEquals(0, b.getInt());
        assertEquals(0x01020304, b.getInt());
        assertEquals(472222, b.getInt());
        assertEquals(1, b.getInt());
    }
}
