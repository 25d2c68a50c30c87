// A plain stand-in for the HiChip camera SDK's camera session. It reaches the in-process stand-in
// cameras of StandInCameras by uid: connect() reports state 1 (connecting), then after a short
// wait 4 (logged in) when the uid is known and user and password match, 3 when they do not, and
// 0 when no camera has that uid. sendIOCtrl is answered by the camera with the settings it keeps.
// It shows no video: startLiveShow only reports play state 0, getSnapshot gives a blank picture,
// recording writes an empty file, listening and talking do nothing. Callbacks arrive on the main
// looper.
package com.hichip.control;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.hichip.callback.ICameraIOSessionCallback;
import com.hichip.callback.ICameraPlayStateCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HiCamera {

    /** How long connecting takes before the login state is reported. */
    static final long LOGIN_DELAY_MS = 300;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String uid;
    private String username;
    private String password;
    private volatile int connectState = 0;
    private int connectRound = 0;
    private boolean live;
    private boolean recording;
    private final List<ICameraIOSessionCallback> ioListeners = new CopyOnWriteArrayList<>();
    private final List<ICameraPlayStateCallback> playListeners = new CopyOnWriteArrayList<>();

    public HiCamera(String uid, String username, String password) {
        this.uid = uid;
        this.username = username;
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getConnectState() {
        return connectState;
    }

    public void connect() {
        if (connectState == 1 || connectState == 4) return;
        final int round;
        synchronized (this) {
            round = ++connectRound;
        }
        setState(1);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (HiCamera.this) {
                    if (round != connectRound) return;
                }
                StandInCameras.Device device = StandInCameras.find(uid);
                if (device == null) {
                    setState(0);
                } else if (device.accepts(username, password)) {
                    StandInCameras.online(HiCamera.this);
                    setState(4);
                } else {
                    setState(3);
                }
            }
        }, LOGIN_DELAY_MS);
    }

    public void disconnect() {
        synchronized (this) {
            connectRound++;
        }
        live = false;
        recording = false;
        StandInCameras.offline(this);
        if (connectState != 0) setState(0);
    }

    private void setState(final int state) {
        connectState = state;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ICameraIOSessionCallback l : ioListeners) l.receiveSessionState(HiCamera.this, state);
            }
        });
    }

    public void registerIOSessionListener(ICameraIOSessionCallback listener) {
        if (!ioListeners.contains(listener)) ioListeners.add(listener);
    }

    public void unregisterIOSessionListener(ICameraIOSessionCallback listener) {
        ioListeners.remove(listener);
    }

    public void registerPlayStateListener(ICameraPlayStateCallback listener) {
        if (!playListeners.contains(listener)) playListeners.add(listener);
    }

    public void unregisterPlayStateListener(ICameraPlayStateCallback listener) {
        playListeners.remove(listener);
    }

    /** Sent to the camera only while logged in; the answer comes through receiveIOCtrlData. */
    public void sendIOCtrl(int command, byte[] data) {
        StandInCameras.Device device = StandInCameras.find(uid);
        if (connectState != 4 || device == null) return;
        device.answer(this, command, data == null ? new byte[0] : data);
    }

    /** Whether the camera understands this IO command. */
    public boolean getCommandFunction(int command) {
        StandInCameras.Device device = StandInCameras.find(uid);
        return device != null && device.supports(command);
    }

    public int getChipVersion() {
        return 0;
    }

    public int getVideoQuality() {
        return 0;
    }

    void reply(final int command, final byte[] data, final int result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ICameraIOSessionCallback l : ioListeners) l.receiveIOCtrlData(HiCamera.this, command, data, result);
            }
        });
    }

    private void playState(final int state) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ICameraPlayStateCallback l : playListeners) l.callbackState(HiCamera.this, state, 640, 360);
            }
        });
    }

    public void setLiveShowMonitor(HiLiveViewGLMonitor monitor) {
    }

    public void startLiveShow(int quality, HiLiveViewGLMonitor monitor) {
        if (connectState != 4 || live) return;
        live = true;
        playState(0);
    }

    public void stopLiveShow() {
        live = false;
    }

    /** A blank grey frame while logged in, else null. */
    public Bitmap getSnapshot() {
        if (connectState != 4) return null;
        Bitmap bmp = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.GRAY);
        return bmp;
    }

    public void startRecording(String path) {
        if (connectState != 4 || recording) return;
        try {
            new FileOutputStream(new File(path)).close();
        } catch (IOException e) {
            return;
        }
        recording = true;
        playState(3);
    }

    public void stopRecording() {
        if (!recording) return;
        recording = false;
        playState(4);
    }

    public void startListening() {
    }

    public void stopListening() {
    }

    public void startTalk() {
    }

    public void stopTalk() {
    }
}
