package com.example.diqee.diqeenet.sweeper_moudle.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SweeperCommandTest {

    @Test
    public void everyCommandFrameEndsWithTheLowByteOfTheSumOfBytes1To11() throws Exception {
        int frames = 0;
        for (Field f : SweeperCommand.class.getFields()) {
            if (f.getType() != String.class) {
                continue;
            }
            String cmd = (String) f.get(null);
            assertEquals(f.getName(), 28, cmd.length());
            assertTrue(f.getName(), cmd.startsWith("AA") && cmd.endsWith("FA"));
            int sum = 0;
            for (int i = 1; i <= 11; i++) {
                sum += Integer.parseInt(cmd.substring(2 * i, 2 * i + 2), 16);
            }
            assertEquals(f.getName(), sum & 0xFF, Integer.parseInt(cmd.substring(24, 26), 16));
            frames++;
        }
        assertEquals(19, frames);
    }

    @Test
    public void commandsAreWrappedForTheLanAndForTheRelay() throws Exception {
        assertEquals("@@1{\"data\":\"" + SweeperCommand.mSweeperQuery + "\",\"action\":\"forward\"}##",
                PacketCommed.mControlState(SweeperCommand.mSweeperQuery));

        String remote = PacketCommed.mLongrangeControl("tok", "user1", "dev6", SweeperCommand.mSweeperOpen);
        assertTrue(remote, remote.startsWith("@@1{") && remote.endsWith("}##"));
        JSONObject json = new JSONObject(remote.substring(3, remote.length() - 2));
        assertEquals("dev6", json.getString("destination"));
        assertEquals("forward", json.getString("action"));
        assertEquals("tok", json.getString("token"));
        JSONObject inner = new JSONObject(json.getString("data"));
        assertEquals(SweeperCommand.mSweeperOpen, inner.getString("data"));
        assertEquals("user1", inner.getString("source"));
        assertEquals("forward", inner.getString("action"));
    }
}
