/*
 * Shows one camera's live video, chosen by the uid in the host activity's intent, and drives its
 * controls: pinch zoom and tap on the video view, hold-to-move zoom and focus buttons,
 * push-to-talk, listening, snapshots and recording. Camera callbacks arrive through the two
 * listener interfaces and are forwarded as messages to a main-looper handler, which updates the
 * recording state, the elapsed-time label and cached parameter replies. Snapshot, recording and
 * listening actions first go through a runtime permission request, and its request code picks the
 * action on success. Live view starts in onResume and stops in onPause, while onDestroy stops
 * listening and the timer and stores a thumbnail in the background.
 */
package com.example.diqee.diqeenet.CamHiMoudle.main;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaActionSound;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.CamHiMoudle.activity.CamHiVedioFullAct;
import com.example.diqee.diqeenet.CamHiMoudle.base.HiTools;
import com.example.diqee.diqeenet.CamHiMoudle.base.MdataBase;
import com.example.diqee.diqeenet.CamHiMoudle.base.MyLiveViewGLMonitor;
import com.example.diqee.diqeenet.CamHiMoudle.utils.HiDataValue;
import com.example.diqee.diqeenet.CamHiMoudle.utils.MyCamera;
import com.example.diqee.diqeenet.R;
import com.hichip.base.HiLog;
import com.hichip.callback.ICameraIOSessionCallback;
import com.hichip.callback.ICameraPlayStateCallback;
import com.hichip.content.HiChipDefines;
import com.hichip.control.HiCamera;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CameraFragment extends Fragment implements ICameraIOSessionCallback, ICameraPlayStateCallback {
    private View view;
    private MyCamera mCamera;
    @Bind(R.id.btn_zoomIn)
    Button btnZoomIn;
    @Bind(R.id.btn_zoomOut)
    Button btnZoomOut;
    @Bind(R.id.btn_focusIn)
    Button btnFocusIn;
    @Bind(R.id.btn_focusOut)
    Button btnFocusOut;
    @Bind(R.id.rl_cameraZoom)
    RelativeLayout rlCameraZoom;
    @Bind(R.id.monitor_live_view)
    MyLiveViewGLMonitor mMonitor;
    @Bind(R.id.btn)
    Button btn;
    @Bind(R.id.txt_recording)
    TextView txt_recording;
    @Bind(R.id.title_middle_camera_fragment)
    TextView tvTitle;
    @Bind(R.id.btn_vioce)
    ImageView vioce;
    @Bind(R.id.btn_jietu)
    ImageView jietu;
    @Bind(R.id.btn_luxiang)
    ImageView luxian;
    @Bind(R.id.ivBack)
    ImageView ivBack;
    @Bind(R.id.add_camera_ll)
    ImageView ivFull;
    @Bind(R.id.btn_sound)
    ImageView listen;
    /**
     * Request codes for mCheckPermission; permissionListener.onSucceed switches on them to run the
     * snapshot (CAMERA_CODE), the recording (WRITE_EXTERNAL_STORAGE_CODE) or the listening toggle
     * (RECORD_AUDIO_CODE).
     */
    public static final int CAMERA_CODE = 100;
    public static final int RECORD_AUDIO_CODE = 101;
    public static final int WRITE_EXTERNAL_STORAGE_CODE = 102;
    /**
     * Flipped only after a successful record-audio permission request, and read again when
     * push-to-talk ends to restore the listening state from before the press.
     */
    private boolean isListening = false;
    /**
     * Message what for play-state callbacks; the handler also uses the literal -1879048189 for IO
     * control replies, so the two values must stay distinct.
     */
    private static final int HANDLE_MESSAGE_PLAY_STATE = -1879048191;
    /**
     * Goes NONE to LOADING on a recording click, LOADING to ING when the play state reports 3, ING
     * to LOADING on the next click, and back to NONE on play state 4.
     */
    private int mRecordingState = 0;
    private static final int RECORDING_STATUS_NONE = 0;
    private static final int RECORDING_STATUS_LOADING = 1;
    private static final int RECORDING_STATUS_ING = 2;
    private Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so the timer task, the permission callbacks and the background snapshot can reach
        // the activity.
        mActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.camhi_camera_fra, null);
        ButterKnife.bind(this, view);
        // The host activity's intent must carry extras, or getExtras() yields null here; a uid
        // with no matching camera leaves mCamera null, which several methods below check for.
        String uid = getActivity().getIntent().getExtras().getString("uid");
        for (MyCamera camera : HiDataValue.CameraList) {
            if (camera.getUid().equals(uid)) {
                mCamera = camera;
                // Registered here so the replies to the two requests below reach this fragment;
                // onResume registers again and onPause removes them.
                mCamera.registerIOSessionListener(this);
                mCamera.registerPlayStateListener(this);

                // Replies to these two requests come back through receiveIOCtrlData, and the
                // handler stores them in display_param and md_param. The second request carries an
                // area field of 1, and the handler keeps only a reply whose area is 1.
                mCamera.sendIOCtrl(12549, null);
                HiChipDefines.HI_P2P_S_MD_PARAM mdparam = new HiChipDefines.HI_P2P_S_MD_PARAM(0,
                        new HiChipDefines.HI_P2P_S_MD_AREA(1, 0, 0, 0, 0, 0, 0));
                mCamera.sendIOCtrl(20737, mdparam.parseContent());
                // Stops at the first camera whose uid matches.
                break;
            }
        }
        initView();
        return view;
    }

    /**
     * Timer and task are made fresh for each recording: stopTimer cancels and nulls both, because
     * a cancelled Timer cannot schedule again and a TimerTask cannot be scheduled twice.
     */
    private Timer timer = new Timer();
    private TimerTask task;

    private void startTime() {
        if (timer == null) {
            timer = new Timer();
        }

        if (task == null) {
            task = new TimerTask() {
                // Elapsed time is kept as separate digits: s and m are ones digits (0 to 9), s1
                // and m1 are tens digits (0 to 5), and h is a single hour digit.
                int s = 0, s1 = 0, m = 0, m1 = 0, h = 0;

                @Override
                public void run() {
                    // The timer runs on its own thread, so counting and the label update are
                    // posted to the UI thread; the digits are only ever touched there.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Carries ripple up one digit per tick; at 00:00:59 (s1=5, s=9) the
                            // next tick makes s 10, so s=0 and s1=6, so s1=0 and m=1, showing
                            // 00:01:00.
                            s++;
                            if (s > 9) {
                                s = 0;
                                s1++;
                            }
                            if (s1 > 5) {
                                s1 = 0;
                                m++;
                            }
                            if (m > 9) {
                                m = 0;
                                m1++;
                            }
                            if (m1 > 5) {
                                m1 = 0;
                                h++;
                            }
                            if (h > 9) {
                                h = 0;
                            }
                            // The leading "0" is fixed text, so hours show as 00 to 09 and the
                            // label wraps back to 00:00:00 after 09:59:59.
                            txt_recording.setText("0" + h + ":" + m1 + m + ":" + s1 + s);
                        }
                    });
                }
            };
        }
        // First tick comes one second after scheduling, then once a second; the handler sets the
        // label to 00:00:00 right after starting, so the first update reads 00:00:01.
        timer.schedule(task, 1000, 1000);

    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (task != null) {
            task.cancel();
            task = null;
        }
    }


    private void initView() {
        // The monitor is given mCamera even when it is null; only the camera-side link and the
        // title need a found camera.
        mMonitor.setCamera(mCamera);
        if (mCamera != null) {
            mCamera.setLiveShowMonitor(mMonitor);
            tvTitle.setText(mCamera.getNikeName());
        }


    }

    @Override
    public void receiveSessionState(HiCamera camera, int errorCode) {
        // Live view starts once the session reports state 4 for this fragment's camera, at the
        // camera's current video quality; other states and other cameras are ignored.
        if (errorCode == 4
                && camera == mCamera) {
            mCamera.startLiveShow(mCamera.getVideoQuality(), mMonitor);

        }

    }

    @Override
    public void receiveIOCtrlData(HiCamera camera, int type, byte[] data, int resultCode) {
        // Replies from other cameras are dropped; matching ones are packed into a message for the
        // main-looper handler, so parsing and field updates happen on the main thread.
        if (camera == mCamera) {
            Bundle bundle = new Bundle();
            bundle.putByteArray("data", data);
            Message msg = handler.obtainMessage();
            // arg1 carries the request type and arg2 the result code, and the payload rides in the
            // bundle under "data".
            msg.what = -1879048189;
            msg.obj = camera;
            msg.arg1 = type;
            msg.arg2 = resultCode;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }

    }

    @Override
    public void callbackState(HiCamera camera, int status, int width, int height) {
        // Play-state changes take the same path, with the state under "command" and the frame size
        // under "width" and "height"; the handler reads only "command".
        if (mCamera == camera) {
            Bundle bundle = new Bundle();
            bundle.putInt("command", status);
            bundle.putInt("width", width);
            bundle.putInt("height", height);
            Message msg = handler.obtainMessage();
            msg.what = HANDLE_MESSAGE_PLAY_STATE;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }

    }

    @Override
    public void callbackPlayUTC(HiCamera hiCamera, int i) {

    }


    @OnClick({R.id.ivBack, R.id.add_camera_ll, R.id.btn_sound, R.id.btn_luxiang})
    public void onClick(View view) {
        // ButterKnife routes all four clickable views here, so the action is picked by view id.
        switch (view.getId()) {
            case R.id.ivBack:
                mActivity.finish();
                break;

            // Opens the full-screen activity with the same uid and this fragment's "isSocket"
            // argument; RECORD_AUDIO_CODE is used here as an activity request code and never
            // reaches permissionListener.
            case R.id.add_camera_ll:
                Bundle bundle = new Bundle();
                bundle.putString("uid", mCamera.getUid());

                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.putExtra("isSocket", getArguments().getBoolean("isSocket"));
                intent.setClass(getActivity(), CamHiVedioFullAct.class);
                startActivityForResult(intent, RECORD_AUDIO_CODE);
                break;
            case R.id.btn_sound:
                // Listening needs record-audio and storage permission; the toggle itself happens
                // in permissionListener once both are granted.
                mCheckPermission(RECORD_AUDIO_CODE, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;

            case R.id.btn_luxiang:
                // Recording starts or stops only after storage permission succeeds, through
                // clickRecording(luxian).
                mCheckPermission(WRITE_EXTERNAL_STORAGE_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                break;
        }
    }

    private void clickRecording(ImageView view) {
        // Only NONE and ING react; while LOADING, waiting for play state 3 or 4, a click does
        // nothing.
        if (mRecordingState == RECORDING_STATUS_NONE) {
            mRecordingState = RECORDING_STATUS_LOADING;
            // Folders are created one level at a time, parent first, because mkdir makes only the
            // last path element and would fail if a parent were missing.
            File mSDRootFolder = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/");
            File mCameraRootFolder = new File(mSDRootFolder.getAbsolutePath()
                    + "/VideoRecoding/");
            File mCameraFolder = new File(mCameraRootFolder.getAbsolutePath() + "/Video/");

            if (!mSDRootFolder.exists()) {
                mSDRootFolder.mkdir();
            }
            if (!mCameraRootFolder.exists()) {
                mCameraRootFolder.mkdir();
            }
            if (!mCameraFolder.exists()) {
                mCameraFolder.mkdir();
            }
            // The file name comes from HiTools.getFileNameWithTime(1) and goes inside
            // VideoRecoding/Video on external storage; snapshots pass 0 instead.
            String recordFileName = mCameraFolder.getAbsoluteFile() + "/" +
                    HiTools.getFileNameWithTime(1);
            mCamera.startRecording(recordFileName);
            // The icon changes at once, but mRecordingState moves to ING only when the handler
            // receives play state 3.
            view.setImageResource(R.drawable.luxiang_open);
        } else if (mRecordingState == RECORDING_STATUS_ING) {
            mRecordingState = RECORDING_STATUS_LOADING;

            mCamera.stopRecording();
            view.setImageResource(R.drawable.luxiang_close);
        }
    }

    /**
     * Needs a camera and a valid SD card; with no camera it does nothing, and with no card it only
     * shows the tips_no_sdcard toast.
     */
    private void clickSnapshot() {
        if (mCamera != null) {
            if (HiTools.isSDCardValid()) {

                File mSDRootFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/");
                File mCameraRootFolder = new File(mSDRootFolder.getAbsolutePath() + "/Snapshot/");
                File mCameraFolder = new File(mCameraRootFolder.getAbsolutePath() + "/mCameraPicupPicture/");

                if (!mSDRootFolder.exists()) {
                    mSDRootFolder.mkdir();
                }
                if (!mCameraRootFolder.exists()) {
                    mCameraRootFolder.mkdir();
                }
                if (!mCameraFolder.exists()) {
                    mCameraFolder.mkdir();
                }
                String snapshotFileName = HiTools.getFileNameWithTime(0);

                String snapshotFileAbsoluteName = mCameraFolder.getAbsoluteFile() + "/" + snapshotFileName;
                HiLog.v("btn_live_snapshot:" + snapshotFileAbsoluteName);
                Bitmap bmp = null;
                if (mCamera != null) {
                    bmp = mCamera.getSnapshot();
                }
                // The shutter sound and success toast come only when a frame was grabbed and
                // saved; otherwise the snapshot icon goes back to closed.
                if (null != bmp && HiTools.saveImage(snapshotFileAbsoluteName, bmp)) {
                    MediaActionSound mCameraSound = new MediaActionSound();
                    mCameraSound.play(android.media.MediaActionSound.SHUTTER_CLICK);
                    ToastUtils.showShort(getActivity(), getText(R.string.tips_snapshot_success).toString());
                    HiLog.v("btn_live_snapshot:" + true);
                } else {
                    jietu.setImageResource(R.drawable.jietu_close);

                }
            } else {
                ToastUtils.showShort(getActivity(),
                        getText(R.string.tips_no_sdcard).toString());
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (null != mCamera) {
            // Live view runs only while the fragment is resumed; onPause stops it and removes both
            // listeners, so callbacks do not reach a paused fragment.
            mCamera.startLiveShow(mCamera.getVideoQuality(), mMonitor);
            mCamera.registerIOSessionListener(this);
            mCamera.registerPlayStateListener(this);

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mCamera) {
            HiLog.e("LiveViewActivity onPause2");
            mCamera.stopLiveShow();
            mCamera.unregisterPlayStateListener(this);
            mCamera.unregisterIOSessionListener(this);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops listening, ends the recording timer and stores a final thumbnail; saveSnapshot
        // runs in the background and uses mActivity and mCamera, not the fragment's views.
        if (mCamera != null) {
            mCamera.stopListening();

        }

        stopTimer();
        saveSnapshot();

        ButterKnife.unbind(view);
    }

    /**
     * Bound to the main looper, so messages sent from the camera callbacks are handled on the UI
     * thread whatever thread sent them.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            switch (msg.what) {

                case HANDLE_MESSAGE_PLAY_STATE:
                    final int command = bundle.getInt("command");
                    switch (command) {

                        case 4: // recording finished
                            mRecordingState = RECORDING_STATUS_NONE;
                            stopTimer();
                            txt_recording.setVisibility(View.GONE);
                            break;
                        case 3: // recording started
                            mRecordingState = RECORDING_STATUS_ING;
                            startTime();
                            txt_recording.setText("00:00:00");
                            txt_recording.setVisibility(View.VISIBLE);
                            break;
                        // Play state 0 stores a thumbnail of the current frame through
                        // saveSnapshot.
                        case 0:
                            saveSnapshot();
                            break;
                        default:
                            break;
                    }
                // The play-state case falls into this break, so its messages never reach the
                // IO-control case below.
                default:
                    break;
                case -1879048189:

                    // arg1 holds the command type, compared with the two command numbers sent
                    // in onCreateView. A result of 0 is the only one accepted.
                    int type = msg.arg1;
                    int result = msg.arg2;
                    switch (type) {

                        case 20737:
                            if (result == 0) {
                                byte[] data = bundle.getByteArray("data");
                                if (data != null) {
                                    // The parsed reply is kept only when its area field is 1,
                                    // matching the area sent in onCreateView; otherwise md_param
                                    // keeps its earlier value.
                                    HiChipDefines.HI_P2P_S_MD_PARAM md_param_temp = new HiChipDefines.HI_P2P_S_MD_PARAM(data);
                                    if (md_param_temp.struArea.u32Area == 1) {
                                        md_param=md_param_temp;
                                    }
                                }
                            }
                            break;
                        case 12549:
                            if (result == 0) {
                                byte[] data = bundle.getByteArray("data");
                                if (data != null) {
                                    display_param = new HiChipDefines.HI_P2P_S_DISPLAY(data);
                                }

                            }
                            break;
                        default:
                            break;

                    }
            }
        }

    };

    /**
     * Touches on the monitor and on six controls land here; returning true consumes the event so
     * later events of the same gesture keep arriving, while a too-small pinch move returns false.
     */
    @OnTouch({R.id.btn_zoomIn, R.id.btn_zoomOut, R.id.btn_focusIn, R.id.btn_focusOut, R.id.monitor_live_view, R.id.btn_jietu, R.id.btn_vioce})
    public boolean onTouch(View v, MotionEvent event) {
        if (null != mCamera) {
            switch (v.getId()) {
                case R.id.monitor_live_view:
                    // Gestures on the video are skipped when the fragment's "isSocket" argument is
                    // true; the fragment's arguments must be set, since they are read without a
                    // check.
                    if (!getArguments().getBoolean("isSocket")) {
                        int nCnt = event.getPointerCount();
                        // When a second finger goes down, the finger gap is recorded as the
                        // baseline; fingers at x 100 and 400 and y 200 and 600 give xlenOld 300,
                        // ylenOld 400 and nLenStart 500.
                        if (((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN)) {
                            if (2 == nCnt) {
                                HiLog.e(" MotionEvent.ACTION_POINTER_DOWN ");
                                // ACTION_UP treats a touch as a tap only when getTouchMove()
                                // returns 0; this marks a pinch instead.
                                mMonitor.setTouchMove(2);
                                xlenOld = Math.abs(((int) event.getX(0) - (int) event.getX(1)));
                                ylenOld = Math.abs(((int) event.getY(0) - (int) event.getY(1)));
                                nLenStart = Math.sqrt(((double) xlenOld) * ((double) xlenOld) + ((double) ylenOld) * ((double) ylenOld));
                            }
                        }
                        if (((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) && 2 == nCnt) {
                            HiLog.e(" MotionEvent.ACTION_MOVE ");
                            // two fingers: pinch zoom
                            mMonitor.setTouchMove(2);
                            int xlen = Math.abs(((int) event.getX(0) - (int) event
                                    .getX(1)));
                            int ylen = Math.abs(((int) event.getY(0) - (int) event
                                    .getY(1)));
                            int moveX = Math.abs(xlen - xlenOld);
                            int moveY = Math.abs(ylen - ylenOld);
                            double nLenEnd = Math.sqrt(((double) xlen) * ((double) xlen) + ((double) ylen) * ((double) ylen));
                            // Changes under 20 pixels on both axes are ignored and the baseline is
                            // kept, so small moves add up until one crosses the threshold; gaps
                            // going from 300 to 315 and 400 to 410 do nothing.
                            if (moveX < 20 && moveY < 20) {
                                return false;
                            }
                            // A growing gap enlarges the picture and a shrinking one reduces it;
                            // the value passed is the new finger distance, not the change.
                            if (nLenEnd > nLenStart) {
                                resetMonitorSize(true, nLenEnd);
                            } else {
                                resetMonitorSize(false, nLenEnd);
                            }
                            // The baseline advances only after a zoom step has been applied.
                            xlenOld = xlen;
                            ylenOld = ylen;
                            nLenStart = nLenEnd;
                        } else if (nCnt == 1) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                HiLog.e("ACTION_DOWN");
                                // Raw screen coordinates are used so the drag test does not depend
                                // on where the view sits.
                                action_down_x = event.getRawX();
                                action_down_y = event.getRawY();
                                lastX = action_down_x;
                                lastY = action_down_y;
                                mMonitor.setTouchMove(0);
                            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                if (mMonitor.getTouchMove() == 0) {
                                    // visible flips on each tap, and the zoom and focus panel
                                    // flips with it through CAMERA_SELECTOR_VIS_STATUS.
                                    setViewVisible(visible);
                                    // a tap toggles the zoom/focus controls
                                    if (!CAMERA_SELECTOR_VIS_STATUS) {
                                        rlCameraZoom.setVisibility(View.VISIBLE);
                                        CAMERA_SELECTOR_VIS_STATUS = true;
                                    } else {
                                        rlCameraZoom.setVisibility(View.GONE);
                                        CAMERA_SELECTOR_VIS_STATUS = false;
                                    }
                                }

                            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                                if (mMonitor.getTouchMove() == 0) {
                                    HiLog.e("ACTION_MOVE");
                                    move_x = event.getRawX();
                                    move_y = event.getRawY();
                                    // A move more than 40 pixels from the down point on either
                                    // axis marks a drag, so the later ACTION_UP will not toggle
                                    // the panel.
                                    if (Math.abs(move_x - action_down_x) > 40.0
                                            || Math.abs(move_y - action_down_y) > 40.0) {
                                        mMonitor.setTouchMove(1);
                                    }
                                }
                            }
                        }
                    }
                    break;
                case R.id.btn_zoomIn:
                    // Each zoom or focus button sends its code on press and code 0 on release, so
                    // the command lasts only while the button is held.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ctrlCameraShot(9);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        ctrlCameraShot(0);
                    }
                    break;
                case R.id.btn_zoomOut:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ctrlCameraShot(10);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        ctrlCameraShot(0);
                    }
                    break;
                case R.id.btn_focusIn:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ctrlCameraShot(11);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        ctrlCameraShot(0);
                    }
                    break;
                case R.id.btn_focusOut:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ctrlCameraShot(12);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        ctrlCameraShot(0);
                    }
                    break;
                case R.id.btn_jietu:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // The snapshot runs only after camera and storage permissions succeed;
                        // releasing the button resets the icon whether or not it ran.
                        mCheckPermission(CAMERA_CODE, Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        jietu.setImageResource(R.drawable.jietu_close);
                    }
                    break;
                case R.id.btn_vioce:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Push-to-talk: listening is stopped for the length of the press and
                        // restored on release according to isListening.
                        vioce.setImageResource(R.drawable.say_open);
                        mCamera.stopListening();
                        mCamera.startTalk();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        vioce.setImageResource(R.drawable.say_close);
                        mCamera.stopTalk();

                        if (isListening) {
                            mCamera.startListening();

                        } else {
                            mCamera.stopListening();
                        }
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Sends a PTZ control command (zoom/focus or stop) to the camera.
     */
    private void ctrlCameraShot(int code) {
        // Only code varies between calls; the request type and the other values of the PTZ
        // structure stay fixed.
        mCamera.sendIOCtrl(33025,
                HiChipDefines.HI_P2P_S_PTZ_CTRL.parseContent(0, code, 0, (short) 50, (short) 10));
    }


    /**
     * Stores the current frame as the device thumbnail and notifies listeners.
     */
    private void saveSnapshot() {

        // Grabbing and storing the bitmap happens off the UI thread; onPostExecute then broadcasts
        // "camera_init_end" on the UI thread, even when no frame was available.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                Bitmap bmp = null;
                if (mCamera != null) {
                    bmp = mCamera.getSnapshot();
                }
                if (bmp != null) {
                    MdataBase mdataBase;
                    mdataBase = new MdataBase(mActivity);
                    // Stored under the account value cached as "UseCountLogin" and the camera uid;
                    // the bitmap is also kept on mCamera.snapshot.
                    mdataBase.updateDeviceSnapshotByUID(ACache.get(mActivity).getAsString("UseCountLogin"), mCamera.getUid(), bmp);
                    mCamera.snapshot = bmp;
                    HiLog.e("----------\u4fdd\u5b58\u7f29\u7565\u56fe\uff1a" + bmp + "-----------------");
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                Intent intent = new Intent();
                intent.setAction("camera_init_end");
                mActivity.sendBroadcast(intent);
                super.onPostExecute(result);
            }
        }.execute();

    }

    private boolean visible = false;

    /**
     * Sets the field to the opposite of the argument, so calling it with the field itself toggles
     * it.
     */
    private void setViewVisible(boolean visible) {
        this.visible = !visible;

    }

    private boolean CAMERA_SELECTOR_VIS_STATUS = false;

    /**
     * Applies one pinch step to the monitor's drawing rectangle (left, bottom, width, height),
     * never letting it cover less than the full screen.
     */
    private void resetMonitorSize(boolean flag, double move) {
        // Width and height both 0 means the rectangle was never set, so it starts as the full
        // screen.
        if (mMonitor.height == 0 && mMonitor.width == 0) {
            initMatrix(mMonitor.screen_width, mMonitor.screen_height);
        }
        // The horizontal step is half the finger distance and the vertical step is that scaled by
        // screen height over width; distance 500 on a 1000 by 500 screen gives moveX 250 and moveY
        // 125.
        moveX = (int) (move / 2.0);
        moveY = (int) (mMonitor.screen_height * move / (mMonitor.screen_width) / 2.0);
        if (flag) {
            HiLog.e(" larger and larger ");
            if (mMonitor.width > mMonitor.screen_width * 2.0f
                    || mMonitor.height > mMonitor.screen_height * 2.0f) {

            } else {
                // Left and bottom move out by half a step while size grows by a full step, keeping
                // the zoom centred; with moveY 125, bottom drops by 62 because of integer
                // division. No growth happens once width passes twice the screen width or height
                // twice the screen height.
                mMonitor.left = mMonitor.left - moveX / 2;
                mMonitor.bottom = mMonitor.bottom - moveY / 2;
                mMonitor.width = mMonitor.width + moveX;
                mMonitor.height = mMonitor.height + moveY;
            }
        } else {
            HiLog.e(" smaller and smaller ");
            mMonitor.left = mMonitor.left + moveX / 2;
            mMonitor.bottom = mMonitor.bottom + moveY / 2;
            mMonitor.width = mMonitor.width - moveX;
            mMonitor.height = mMonitor.height - moveY;
        }
        // Any rectangle that no longer covers the whole screen (left or bottom above 0, or smaller
        // than the screen) is reset to full screen, so zooming out stops at the unzoomed picture.
        if (mMonitor.left <= 0 && mMonitor.width >= mMonitor.screen_width
                && mMonitor.height >= mMonitor.screen_height
                && mMonitor.bottom <= 0) {
        } else {
            initMatrix(mMonitor.screen_width, mMonitor.screen_height);
        }
        HiLog.e("mMonitor.left=" + mMonitor.left + " mMonitor.bottom="
                + mMonitor.bottom + "\n mMonitor.width=" + mMonitor.width
                + " mMonitor.height=" + mMonitor.height);
        // State 1 while the picture is wider than the screen, otherwise 0; the new rectangle is
        // then pushed to the monitor.
        if (mMonitor.width > mMonitor.screen_width) {

            mMonitor.setState(1);
        } else {
            mMonitor.setState(0);
        }
        mMonitor.setMatrix(mMonitor.left, mMonitor.bottom, mMonitor.width,
                mMonitor.height);
    }

    private void initMatrix(int screen_width, int screen_height) {
        mMonitor.left = 0;
        mMonitor.bottom = 0;
        mMonitor.width = screen_width;
        mMonitor.height = screen_height;
    }

    /**
     * The request code is passed through to permissionListener, which picks the action; when
     * AndPermission asks for a rationale, its own dialog is shown.
     */
    private void mCheckPermission(int requestCode, String... permissions) {
        AndPermission.with(mActivity)
                .requestCode(requestCode)
                .permission(permissions)
                .callback(permissionListener)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(mActivity, rationale).show();
                    }
                })
                .start();
    }

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            switch (requestCode) {
                // The icon shows pressed and the snapshot runs; any exception from it is caught
                // and printed so the callback does not fail.
                case CAMERA_CODE:
                    try {
                        jietu.setImageResource(R.drawable.jietu_open);
                        clickSnapshot();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case WRITE_EXTERNAL_STORAGE_CODE:
                    clickRecording(luxian);
                    break;

                case RECORD_AUDIO_CODE:
                    // Each successful record-audio request flips listening, so repeated taps
                    // alternate between starting and stopping.
                    if (isListening) {
                        listen.setImageResource(R.drawable.shengyin_close);
                        mCamera.stopListening();
                    } else {
                        listen.setImageResource(R.drawable.shengyin_open);
                        mCamera.startListening();
                    }
                    isListening = !isListening;
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // Any denial shows a toast and runs no action.
            ToastUtils.showShort(mActivity, getResources().getString(R.string.get_permission_error));
            // permanently denied: offer the system settings dialog
            if (AndPermission.hasAlwaysDeniedPermission(mActivity, deniedPermissions)) {
                AndPermission.defaultSettingDialog(mActivity, requestCode).show();
            }
        }
    };

    /**
     * Touch state kept across the events of one gesture: the raw down point and latest move point
     * for drag detection, the finger-gap baseline (xlenOld, ylenOld, nLenStart) for pinch, and the
     * last zoom step (moveX, moveY).
     */
    float move_x;
    float move_y;
    private float action_down_x;
    private float action_down_y;
    int xlenOld;
    int ylenOld;
    double nLenStart = 0.0f;
    int moveX;
    int moveY;
    float lastX, lastY;

    public float left;
    public float bottom;
    public float width;
    public float height;
    /**
     * Last accepted reply to request 20737 with area 1; null until such a reply arrives.
     */
    private HiChipDefines.HI_P2P_S_MD_PARAM md_param;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Last successful reply to request 12549 that carried data; null until one arrives.
     */
    HiChipDefines.HI_P2P_S_DISPLAY display_param = null;

}
