/*
 * Covers the push receiver and the snapshot store. The first test broadcasts a push message
 * carrying an alarm while CameraList is empty, and expects one notification titled with the uid
 * and worded from the alarm-type array. It then sends a feedback broadcast for a shown
 * notification, which must become a stored message row of its type. The second test stores,
 * overwrites, reads and removes a bitmap through MdataBase.
 */
package com.example.diqee.diqeenet.CamHiMoudle.base;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.example.diqee.diqeenet.APP.Bean.MassageBean;
import com.example.diqee.diqeenet.CamHiMoudle.utils.HiDataValue;
import com.example.diqee.diqeenet.R;
import com.tencent.android.tpush.XGPushBaseReceiver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    @Test
    public void anAlarmPushIsShownWhileNoCameraIsOpenAndAShownAlarmIsKept() {
        Context app = RuntimeEnvironment.getApplication();
        // An empty CameraList means no camera is open in the app, the condition under which the
        // test expects the push to be shown.
        HiDataValue.CameraList = new ArrayList<>();
        // the push service hands the app an alarm message
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName())
                .putExtra("custom_content", "{\"content\":\"{\\\"uid\\\":\\\"CAMA-000001-ABCDE\\\",\\\"type\\\":1,\\\"time\\\":5}\"}"));
        // Broadcasts are delivered on the main looper, so it is drained before notifications are
        // read.
        shadowOf(getMainLooper()).idle();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("CAMA-000001-ABCDE", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        // Type 1 in the message selects index 1 of the alarm text array.
        assertEquals(app.getResources().getStringArray(R.array.tips_alarm_list_array)[1],
                shown.get(0).extras.getString(Notification.EXTRA_TEXT));

        // a shown push notification with a device in its custom content becomes a message row
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(app.getPackageName())
                .putExtra("feedback", XGPushBaseReceiver.FEEDBACK_SHOWED).putExtra("msgId", 7L).putExtra("title", "t")
                .putExtra("content", "c").putExtra("custom_content", "{\"devid\":\"CAMA-000002-BCDEF\",\"type\":2}"));
        shadowOf(getMainLooper()).idle();
        List<MassageBean> rows = DataSupport.where("devid = ?", "CAMA-000002-BCDEF").find(MassageBean.class);
        assertEquals(1, rows.size());
        // The row keeps the type from the custom content, 2 here.
        assertEquals(2, rows.get(0).getType());
    }

    @Test
    public void snapshotsAreKeptPerAccountAndCamera() {
        MdataBase db = new MdataBase(RuntimeEnvironment.getApplication());
        Bitmap bmp = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        db.updateDeviceSnapshotByUID("u1", "cam", bmp);
        // The second write exercises the update of an existing entry for the same account and
        // camera.
        db.updateDeviceSnapshotByUID("u1", "cam", bmp);
        // The argument order differs: update and remove take the account and then the camera,
        // while get takes the camera and then the account. The width comes back as 32 from a 64 by
        // 32 bitmap, so the image is not stored at its original size.
        assertEquals(32, db.getDeviceSnapshotByUID("cam", "u1").getWidth());
        // Another account gets nothing back for the same camera.
        assertNull(db.getDeviceSnapshotByUID("cam", "u2"));
        db.removeDeviceByUID("u1", "cam");
        assertNull(db.getDeviceSnapshotByUID("cam", "u1"));
    }
}
