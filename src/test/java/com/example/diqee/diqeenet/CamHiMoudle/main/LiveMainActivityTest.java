/*
 * Drives LiveMainActivity under Robolectric for the DOOR camera from CameraStandIns. Each test
 * signs in, logs the camera in as "Camera_Door", then starts the activity with the uid and
 * isSocket extras that a camera list row passes. The first test runs the live controls in a set
 * order: zoom, snapshot, record, full screen, pictures tab, leaving. The order matters because the
 * pictures tab check reads the snapshot taken earlier, and the thumbnail check needs the activity
 * destroyed. The other two tests check work that runs after the screen is gone.
 */
package com.example.diqee.diqeenet.CamHiMoudle.main;

import static android.os.Looper.getMainLooper;
import static com.example.diqee.diqeenet.CamHiMoudle.CameraStandIns.DOOR;
import static com.example.diqee.diqeenet.CamHiMoudle.CameraStandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.diqee.diqeenet.CamHiMoudle.CameraStandIns;
import com.example.diqee.diqeenet.CamHiMoudle.activity.CamHiVedioFullAct;
import com.example.diqee.diqeenet.CamHiMoudle.base.MdataBase;
import com.example.diqee.diqeenet.R;
import com.hichip.control.StandInCameras;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveMainActivityTest {

    /**
     * Builds one MotionEvent at (10,10) with the current uptime as both down and event time.
     * Sending DOWN and UP as separate calls lets a test model holding a button and releasing it.
     */
    private static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    @Test
    public void zoomSnapshotRecordFullScreenAndTheFileTabs() throws Exception {
        CameraStandIns.signIn(RuntimeEnvironment.getApplication());
        // Storage, camera and audio permissions plus a mounted external storage let snapshot and
        // recording write their files under the external storage directory.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CameraStandIns.login("Camera_Door", DOOR);
        // as a row of the list starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveMainActivity.class)
                .putExtra("uid", DOOR).putExtra("isSocket", false);
        // setup() runs create, start and resume, and idling the main looper then lets queued
        // main-thread work finish before the title and tabs are read.
        ActivityController<LiveMainActivity> controller = Robolectric.buildActivity(LiveMainActivity.class, intent).setup();
        final LiveMainActivity activity = controller.get();
        shadowOf(getMainLooper()).idle();
        assertEquals("Camera_Door", ((TextView) activity.findViewById(R.id.title_middle_camera_fragment)).getText().toString());
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.navigateTabBar);
        // The tab bar has three children, and index 1 is the pictures tab clicked further down.
        assertEquals(3, tabs.getChildCount());

        // zoom in while the button is held
        StandInCameras.Device door = StandInCameras.find(DOOR);
        touch(activity.findViewById(R.id.btn_zoomIn), MotionEvent.ACTION_DOWN);
        // Reads the little-endian int at byte offset 4 of the ptz command the camera last
        // received. It is 9 while the button is held and 0 after release, so releasing must send a
        // new command.
        assertEquals(9, ByteBuffer.wrap(door.ptz).order(ByteOrder.LITTLE_ENDIAN).getInt(4));
        touch(activity.findViewById(R.id.btn_zoomIn), MotionEvent.ACTION_UP);
        assertEquals(0, ByteBuffer.wrap(door.ptz).order(ByteOrder.LITTLE_ENDIAN).getInt(4));

        // snapshot into the pictures folder
        touch(activity.findViewById(R.id.btn_jietu), MotionEvent.ACTION_DOWN);
        assertEquals(activity.getString(R.string.tips_snapshot_success), ShadowToast.getTextOfLatestToast());
        File pictures = new File(Environment.getExternalStorageDirectory(), "Snapshot/mCameraPicupPicture");
        // Exactly one file is expected, so the pictures folder must start empty. A leftover file
        // would also break the pictures.list()[0] comparison against the file list.
        assertEquals(1, pictures.list().length);

        // record: the timer shows while recording, the file stays
        final TextView recording = (TextView) activity.findViewById(R.id.txt_recording);
        activity.findViewById(R.id.btn_luxiang).performClick();
        // The recording timer becomes visible only after the click is handled, so the test waits
        // for it rather than checking right away.
        await(() -> recording.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.btn_luxiang).performClick();
        await(() -> recording.getVisibility() == View.GONE);
        // Stopping must leave exactly one finished video file in VideoRecoding/Video.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "VideoRecoding/Video").list().length);

        // full screen for the same camera
        activity.findViewById(R.id.add_camera_ll).performClick();
        // The full-screen start is only recorded, not run. getBooleanExtra defaults to true here,
        // so a false result proves isSocket was set to false.
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(CamHiVedioFullAct.class.getName(), full.getComponent().getClassName());
        assertEquals(DOOR, full.getStringExtra("uid"));
        assertFalse(full.getBooleanExtra("isSocket", true));

        // the pictures tab lists the snapshot
        tabs.getChildAt(1).performClick();
        // Idling lets the tab switch and the list fill before the first row is compared with the
        // snapshot's file name.
        shadowOf(getMainLooper()).idle();
        ListView files = (ListView) activity.findViewById(R.id.camhi_file_list);
        assertEquals(pictures.list()[0], files.getItemAtPosition(0));

        // leaving keeps the last frame as the list's thumbnail
        controller.pause().stop().destroy();
        // The last frame is stored in MdataBase for DOOR and OWNER after the activity goes away,
        // so the test polls until that row exists.
        await(() -> new MdataBase(RuntimeEnvironment.getApplication()).getDeviceSnapshotByUID(DOOR, CameraStandIns.OWNER) != null);
        assertTrue(activity.isDestroyed());
    }

    @Test
    public void theLastFrameIsKeptWhenItsTaskRunsAfterTheScreenIsGone() throws Exception {
        CameraStandIns.signIn(RuntimeEnvironment.getApplication());
        CameraStandIns.login("Camera_Door", DOOR);
        ActivityController<LiveMainActivity> controller = Robolectric.buildActivity(LiveMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveMainActivity.class).putExtra("uid", DOOR).putExtra("isSocket", false)).setup();
        List<Runnable> later = new ArrayList<>();
        // overrideExecutor collects each AsyncTask instead of running it. The tasks therefore run
        // only after destroy, which shows the last-frame save does not need a live activity.
        ShadowPausedAsyncTask.overrideExecutor(later::add);
        controller.pause().stop().destroy();
        for (Runnable task : later) task.run();
        assertTrue(new MdataBase(RuntimeEnvironment.getApplication()).getDeviceSnapshotByUID(DOOR, CameraStandIns.OWNER) != null);
    }

    @Test
    public void leavingWhileRecordingStopsTheRecordingClock() throws Exception {
        CameraStandIns.signIn(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CameraStandIns.login("Camera_Door", DOOR);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveMainActivity.class)
                .putExtra("uid", DOOR).putExtra("isSocket", false);
        ActivityController<LiveMainActivity> controller = Robolectric.buildActivity(LiveMainActivity.class, intent).setup();
        final TextView recording = (TextView) controller.get().findViewById(R.id.txt_recording);
        controller.get().findViewById(R.id.btn_luxiang).performClick();
        await(() -> recording.getVisibility() == View.VISIBLE);
        controller.pause().stop().destroy();
        String shown = recording.getText().toString();
        // the clock ticks each second on its own thread
        Thread.sleep(1500);
        shadowOf(getMainLooper()).idle();
        assertEquals(shown, recording.getText().toString());
    }
}
