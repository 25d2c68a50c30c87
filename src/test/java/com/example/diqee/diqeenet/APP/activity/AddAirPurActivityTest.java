package com.example.diqee.diqeenet.APP.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.app.AlertDialog;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.ListView;

import com.example.diqee.diqeenet.APP.Bean.AirPurBeanLan;
import com.example.diqee.diqeenet.APP.Utils.PreferencesUtils;
import com.example.diqee.diqeenet.HelpActivity;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.Zxing.Scan.android.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AddAirPurActivityTest {
    /**
     * Set by open(); each test calls open() once, so this is the screen under test.
     */
    private AddAirPurActivity activity;

    @Before
    public void signIn() throws Exception {
        StandIns.signIn(RuntimeEnvironment.getApplication());
    }

    /** As the list's add button starts it. */
    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAirPurActivity.class)
                .putExtra("Act", RuntimeEnvironment.getApplication().getString(R.string.air_purifier));
        activity = Robolectric.buildActivity(AddAirPurActivity.class, intent).setup().get();
    }

    /**
     * Idles the main looper so the click's handlers and toast have run before the caller asserts;
     * replies that come back from the server on other threads need StandIns.await instead.
     */
    private void done(String name, String uid) {
        activity.mAddCameraNameEt.setText(name);
        activity.mAddCameraUidEdt.setText(uid);
        activity.mTvDone.performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void helpOnTheFirstVisitThenALanSearchFillsTheUidAndTheDeviceIsAdded() throws Exception {
        // a purifier on the LAN that no account holds yet
        StandIns.http("/DevCloud/Equipment/unEquipment", "id=" + StandIns.device("A5800000002").getInt("id") + "&tokenid="
                + PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "token"));
        open();
        // Moves the looper clock forward 200 ms, so delayed tasks, such as the one that starts the
        // help screen, have run; a plain idle would not advance the clock.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent help = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(1, help.getIntExtra("style", 0));
        // Cancelling help brings back the screen, which shows an alert; its positive button is
        // what stores "addAir".
        shadowOf(activity).receiveResult(help, Activity.RESULT_CANCELED, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(PreferencesUtils.getBoolean(activity, "addAir"));

        activity.findViewById(R.id.search_in_lan_ll).performClick();
        StandIns.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.search_list_camera) != null);
        ListView found = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.search_list_camera);
        assertEquals(3, found.getAdapter().getCount());
        int shared = 0;
        while (!"A5800000002".equals(((AirPurBeanLan) found.getAdapter().getItem(shared)).getUUID())) {
            shared++;
        }
        // Clicking with the adapter's own view for that index triggers the list's item listener,
        // which copies the UUID into the UID field.
        found.performItemClick(found.getAdapter().getView(shared, null, found), shared, shared);
        assertEquals("A5800000002", activity.mAddCameraUidEdt.getText().toString());

        activity.mTvDone.performClick();
        StandIns.await(() -> activity.isFinishing());
        // A successful add finishes the screen with result code 111.
        assertEquals(111, shadowOf(activity).getResultCode());
        assertEquals(activity.getString(R.string.add_equipment_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals("Air purifier", StandIns.device("A5800000002").getString("devname"));
    }

    @Test
    public void theFormChecksTheNameAndUidAndShowsTheServersRefusal() throws Exception {
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "addAir", true);
        open();
        // Each call breaks one rule and keeps the other field valid, so the toast shows the first
        // failing check: empty name, then a backslash, then a name that is too long (the
        // 20-character one), then an empty UID.
        done("", "A3800000099");
        assertEquals(activity.getString(R.string.tips_null_mAddCameraNameEt), ShadowToast.getTextOfLatestToast());
        done("Living\\room", "A3800000099");
        assertEquals(activity.getString(R.string.tips_illegality), ShadowToast.getTextOfLatestToast());
        done("Purifier in the hall", "A3800000099");
        assertEquals(activity.getString(R.string.tips_length_illegality), ShadowToast.getTextOfLatestToast());
        done("Hall", "");
        assertEquals(activity.getString(R.string.tips_null_mAddCameraUidEdt), ShadowToast.getTextOfLatestToast());
        // The refusal comes back from the cloud asynchronously, so the toast is polled; the screen
        // must stay open.
        done("Hall", "A3800000001"); // bound already
        StandIns.await(() -> activity.getString(R.string.rebound_already).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void theScannerReadsAQrCodeFromThePreviewIntoTheUid() throws Exception {
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "addAir", true);
        // With the camera permission granted, the scan button starts CaptureActivity directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        open();
        activity.findViewById(R.id.scanner_QRcode_ll).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        SurfaceHolder holder = ((SurfaceView) scanner.findViewById(R.id.preview_view)).getHolder();
        // Calling surfaceCreated by hand opens the camera, which is then read from the scanner's
        // private field.
        scanner.surfaceCreated(holder);
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        assertNotNull(camera);
        Camera.Parameters size = camera.getParameters();
        // The preview size must match the frame nv21 builds, so the decoder reads the 240×240
        // luminance plane from the right offsets.
        size.setPreviewSize(240, 240);
        camera.setParameters(size);
        // A frame with no code in it decodes to nothing, so the scanner keeps running.
        shadowOf(camera).invokePreviewCallback(new byte[240 * 240 * 3 / 2]); // nothing in view yet
        assertTrue(!scanner.isFinishing());
        shadowOf(camera).invokePreviewCallback(nv21(" A3800000077 ", 240));
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());

        // Hands the scanner's result intent back to the add screen as its activity result.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        assertEquals("A3800000077", activity.mAddCameraUidEdt.getText().toString());
    }

    /** A camera preview frame (NV21: the luminance plane, then the colour plane) showing a QR code. */
    private static byte[] nv21(String text, int side) throws Exception {
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[side * side * 3 / 2];
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                frame[y * side + x] = (byte) (qr.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }
}
