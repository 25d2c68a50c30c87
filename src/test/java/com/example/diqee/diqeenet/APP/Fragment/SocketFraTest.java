package com.example.diqee.diqeenet.APP.Fragment;

import static android.os.Looper.getMainLooper;
import static com.example.diqee.diqeenet.CamHiMoudle.CameraStandIns.SOCKET;
import static com.example.diqee.diqeenet.CamHiMoudle.CameraStandIns.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.diqee.diqeenet.APP.Bean.CarmeBeanList;
import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.APP.Utils.PreferencesUtils;
import com.example.diqee.diqeenet.CamHiMoudle.CameraStandIns;
import com.example.diqee.diqeenet.CamHiMoudle.activity.CamHiListActivity;
import com.example.diqee.diqeenet.CamHiMoudle.utils.HiDataValue;
import com.example.diqee.diqeenet.CamHiMoudle.main.LiveMainActivity;
import com.example.diqee.diqeenet.R;
import com.hichip.control.StandInCameras;

import devices.SocketDevice;

import java.net.InetAddress;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class SocketFraTest {
    /** a socket camera with the switch module (vid 0002), owned by another account */
    private static final String MODULE = "CAMA-000005-EFGHI", MODULE_OWNER = "13500135000";
    private SocketDevice device, module;
    private LiveMainActivity activity;

    @Before
    public void signIn() throws Exception {
        CameraStandIns.signIn(RuntimeEnvironment.getApplication());
        for (SocketDevice d : SocketDevice.startAll()) {
            if (d.uid.equals(SOCKET)) device = d;
            if (d.uid.equals(MODULE)) module = d;
        }
        device.gpio = 0;
    }

    /** The socket cameras' list, its row opens live view, then the 4th tab; the phone's Wi-Fi address given. */
    private void openSwitchTab(String phoneIp) throws Exception {
        openSwitchTab(phoneIp, "0001");
    }

    private void openSwitchTab(String phoneIp, String vid) throws Exception {
        openSwitchTab(phoneIp, vid, -1);
    }

    /** devcomm 0 or 1 in place of the cloud's (1: the relay, 0: the gpio API), -1 as the cloud gives it. */
    private void openSwitchTab(String phoneIp, String vid, int devcomm) throws Exception {
        Intent list = new Intent(RuntimeEnvironment.getApplication(), CamHiListActivity.class)
                .putExtra("isSocket", true).putExtra("title", "Socket");
        final CamHiListActivity cameras = Robolectric.buildActivity(CamHiListActivity.class, list).setup().get();
        final RecyclerView rows = (RecyclerView) cameras.findViewById(R.id.mrecyleview);
        await(() -> rows.getChildCount() == 1 && HiDataValue.CameraList.get(0).getConnectState() == 4);
        rows.getChildAt(0).findViewById(R.id.cardView).performClick();
        Intent intent = shadowOf(cameras).getNextStartedActivity();
        CarmeBeanList bean = intent.getParcelableExtra("mBeanList");
        assertEquals(vid, bean.getVid());
        if (devcomm >= 0) {
            bean.setDevcomm(devcomm);
            intent.putExtra("mBeanList", bean);
        }
        activity = Robolectric.buildActivity(LiveMainActivity.class, intent).setup().get();
        if (phoneIp != null) {
            joinWifi(phoneIp);
        }
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.navigateTabBar);
        assertEquals(4, tabs.getChildCount());
        tabs.getChildAt(3).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void joinWifi(String phoneIp) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName(phoneIp));
        shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    private int socketIcon() {
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_socket_statue)).getDrawable()).getCreatedFromResId();
    }

    private int lampIcon() {
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_lampon_statue)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void onTheLanEachTapFlipsOneBitOfTheGpioValue() throws Exception {
        openSwitchTab("127.0.0.5");
        await(() -> device.received.size() > 0);
        assertEquals(R.mipmap.socket_off, socketIcon());

        // gpio: 2 = socket, 1 = lamp
        int[][] taps = {{R.id.io01_Btn, 2}, {R.id.iv_lamp, 3}, {R.id.iv_socket, 1}, {R.id.io02_Btn, 0}};
        for (final int[] tap : taps) {
            activity.findViewById(tap[0]).performClick();
            await(() -> device.gpio == tap[1] && socketIcon() == ((tap[1] & 2) != 0 ? R.mipmap.socket_on : R.mipmap.socket_off)
                    && lampIcon() == ((tap[1] & 1) != 0 ? R.mipmap.lampon_130 : R.mipmap.lampoff_130));
        }
    }

    @Test
    public void awayFromHomeTheCloudRelaySwitchesTheSocket() throws Exception {
        openSwitchTab(null);
        activity.findViewById(R.id.io01_Btn).performClick();
        await(() -> device.gpio == 2 && socketIcon() == R.mipmap.socket_on);
    }

    @Test
    public void openedAwayOverTheGpioApiThenOnTheLanATapGoesToTheDevice() throws Exception {
        openSwitchTab(null, "0001", 0);
        await(() -> socketIcon() == R.mipmap.socket_off && lampIcon() == R.mipmap.lampoff_130);
        joinWifi("127.0.0.5"); // the phone is now on the device's subnet
        activity.findViewById(R.id.io01_Btn).performClick();
        await(() -> device.gpio == 2 && socketIcon() == R.mipmap.socket_on);
    }

    @Test
    public void theSwitchModuleIsReadAndSwitchedOverHttps() throws Exception {
        System.setProperty(StandInCameras.UIDS_PROPERTY, MODULE);
        StandInCameras.reset();
        JSONObject login = new JSONObject(CameraStandIns.http("/Service/User/Userlogin", "userid=" + MODULE_OWNER + "&pass=pw"));
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "token", login.getString("TOKEND"));
        ACache.get(RuntimeEnvironment.getApplication()).put("UseCountLogin", MODULE_OWNER);
        module.gpio = 1;
        openSwitchTab(null, "0002");
        await(() -> lampIcon() == R.mipmap.lampon_130 && socketIcon() == R.mipmap.socket_off);

        activity.findViewById(R.id.io01_Btn).performClick();
        await(() -> module.gpio == 3 && socketIcon() == R.mipmap.socket_on && lampIcon() == R.mipmap.lampon_130);
    }
}
