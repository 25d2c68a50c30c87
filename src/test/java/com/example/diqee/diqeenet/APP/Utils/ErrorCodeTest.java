package com.example.diqee.diqeenet.APP.Utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.example.diqee.diqeenet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ErrorCodeTest {

    @Test
    public void serverCodesMapToTheirMessagesAndUnknownCodesToEmpty() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals(c.getString(R.string.operation), ErrorCode.getResult(c, 0));
        assertEquals(c.getString(R.string.token_illegal), ErrorCode.getResult(c, 10002));
        assertEquals(c.getString(R.string.user_not_existed), ErrorCode.getResult(c, 10005));
        assertEquals(c.getString(R.string.wrong_password), ErrorCode.getResult(c, 10006));
        assertEquals(c.getString(R.string.alarm_send_failed), ErrorCode.getResult(c, 10015));
        assertEquals(c.getString(R.string.msg_pack_damage), ErrorCode.getResult(c, 10100));
        assertEquals(c.getString(R.string.device_wrong_password), ErrorCode.getResult(c, 10109));
        assertEquals(c.getString(R.string.operation_failed), ErrorCode.getResult(c, 10999));
        assertEquals("", ErrorCode.getResult(c, 10016));
        assertEquals("", ErrorCode.getResult(c, -1));
    }
}
