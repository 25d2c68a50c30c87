package com.example.diqee.diqeenet.CamHiMoudle.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.hichip.control.HiCamera;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A camera of the list: the SDK session plus its name, thumbnail, alarm and push state.
 */
public class MyCamera extends HiCamera {
    public Bitmap snapshot;
    private String nikeName;
    private boolean firstLogin = true;
    private boolean summerTimer;
    private long lastAlarmTime;
    private int alarmState;
    private int pushState;
    private String serverData;
    private byte[] bmpBuffer;

    public interface OnBindPushResult {
        void onBindSuccess(MyCamera camera);

        void onBindFail(MyCamera camera);

        void onUnBindSuccess(MyCamera camera);

        void onUnBindFail(MyCamera camera);
    }

    public MyCamera() {
        super(null, null, null);
    }

    public MyCamera(String nikeName, String uid, String username, String password) {
        super(uid, username, password);
        this.nikeName = nikeName;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    /** appended, so the list keeps the order of the adapter rows */
    public void saveInCameraList() {
        HiDataValue.CameraList.add(this);
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    public void setSummerTimer(boolean summerTimer) {
        this.summerTimer = summerTimer;
    }

    public void setLastAlarmTime(long lastAlarmTime) {
        this.lastAlarmTime = lastAlarmTime;
    }

    public int getAlarmState() {
        return alarmState;
    }

    public void setAlarmState(int alarmState) {
        this.alarmState = alarmState;
    }

    /** 0 push off, 1 push on but not subscribed, above 1 the push subscription id */
    public int getPushState() {
        return pushState;
    }

    public void setPushState(int pushState) {
        this.pushState = pushState;
    }

    /** the alarm server address last given to the camera */
    public String getServerData() {
        return serverData;
    }

    public void setServerData(String serverData) {
        this.serverData = serverData;
    }

    /** cameras of the XYZ uid series report to the second alarm server */
    public boolean handSubXYZ() {
        return getUid() != null && getUid().toUpperCase().startsWith("XYZ");
    }

    /**
     * Subscribes (or unsubscribes) this camera's alarms for the phone's push token. The
     * subscription id is made on the phone from token and uid.
     */
    public void bindPushState(final boolean bind, final OnBindPushResult result) {
        final String token = HiDataValue.XGToken;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || getUid() == null) {
                    if (bind) result.onBindFail(MyCamera.this);
                    else result.onUnBindFail(MyCamera.this);
                } else if (bind) {
                    pushState = 2 + ((token + getUid()).hashCode() & 0xFFFFFF);
                    result.onBindSuccess(MyCamera.this);
                } else {
                    pushState = 0;
                    result.onUnBindSuccess(MyCamera.this);
                }
            }
        });
    }

    /**
     * Collects one chunk of a snapshot reply ([u32 total][u32 offset][bytes]); true once the whole
     * picture is in, with snapshot set from it.
     */
    public boolean reciveBmpBuffer(byte[] data) {
        if (data == null || data.length < 8) return false;
        ByteBuffer head = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        int total = head.getInt();
        int offset = head.getInt();
        if (offset == 0 || bmpBuffer == null || bmpBuffer.length != total) bmpBuffer = new byte[total];
        int len = Math.min(data.length - 8, total - offset);
        System.arraycopy(data, 8, bmpBuffer, offset, len);
        if (offset + len < total) return false;
        Bitmap bmp = BitmapFactory.decodeByteArray(bmpBuffer, 0, total);
        bmpBuffer = null;
        if (bmp == null) return false;
        snapshot = bmp;
        return true;
    }
}
