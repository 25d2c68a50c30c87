/*
 * Plays one camera's live stream full screen in landscape. onCreate finds the camera in the shared
 * HiDataValue.CameraList by the "uid" extra and hands it to the GL monitor view. onResume attaches
 * the monitor and starts the stream at the camera's own quality, and onPause stops it, so the
 * stream runs only between those two calls. When no listed camera has that uid, mCamera stays null
 * and the screen shows no video.
 */
package com.example.diqee.diqeenet.CamHiMoudle.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.example.diqee.diqeenet.CamHiMoudle.base.MyLiveViewGLMonitor;
import com.example.diqee.diqeenet.CamHiMoudle.utils.HiDataValue;
import com.example.diqee.diqeenet.CamHiMoudle.utils.MyCamera;
import com.example.diqee.diqeenet.R;

/**
 * 全屏实时画面：the camera named by "uid", landscape, the stream running while the screen shows.
 */
public class CamHiVedioFullAct extends Activity {
    private MyCamera mCamera;
    private MyLiveViewGLMonitor mMonitor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_camhi_vedio_full);
        mMonitor = (MyLiveViewGLMonitor) findViewById(R.id.monitor_live_view);
        // The first camera whose uid equals the extra wins, and a later duplicate is never
        // reached.
        String uid = getIntent().getExtras().getString("uid");
        for (MyCamera camera : HiDataValue.CameraList) {
            if (camera.getUid().equals(uid)) {
                mCamera = camera;
                break;
            }
        }
        mMonitor.setCamera(mCamera);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCamera != null) {
            mCamera.setLiveShowMonitor(mMonitor);
            mCamera.startLiveShow(mCamera.getVideoQuality(), mMonitor);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCamera != null) mCamera.stopLiveShow();
    }
}
