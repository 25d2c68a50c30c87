/*
 * Pins the static SwitchDevAdapter rules that read a device type and a gang count from a uid
 * string.
 */
package com.example.diqee.diqeenet.RmSwitchMouble.Adapter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SwitchDevAdapterTest {

    @Test
    public void theSecondUidCharacterTellsSwitchFromSocketAndTheThirdTheGangs() {
        assertEquals("W1", SwitchDevAdapter.getDevType("S1000000001"));
        assertEquals("W2", SwitchDevAdapter.getDevType("S2000000002"));
        // A uid with no second character still gives W2 rather than failing.
        assertEquals("W2", SwitchDevAdapter.getDevType("S"));
        assertEquals(1, SwitchDevAdapter.getCount("S1000000001"));
        assertEquals(2, SwitchDevAdapter.getCount("S1200000001"));
        assertEquals(3, SwitchDevAdapter.getCount("S1300000009"));
        // A third character of 7 falls back to one gang, and so does the socket uid below with a
        // 3.
        assertEquals(1, SwitchDevAdapter.getCount("S1700000001"));
        assertEquals(1, SwitchDevAdapter.getCount("S2300000002"));
    }
}
