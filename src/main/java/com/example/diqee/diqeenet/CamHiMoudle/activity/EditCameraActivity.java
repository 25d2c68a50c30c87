/*
 * Lets the user edit a camera's nickname, UID, username and password, but applies the edits only
 * after a remote service accepts the new name. onCreate finds the MyCamera in
 * HiDataValue.CameraList whose UID came in the intent. It then either takes a device record from
 * the intent or, when Config.isUserHttp is false, starts a background fetch of the device list.
 * The confirm button sends the new name through PublicParams, and its callback posts a message to
 * the main-looper handler. On success, chickDone validates the fields, applies them to the camera,
 * closes the screen and returns the new name to the caller.
 */
package com.example.diqee.diqeenet.CamHiMoudle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.example.diqee.diqeenet.APP.Bean.AirPurBean;
import com.example.diqee.diqeenet.APP.Bean.CarmeBeanList;
import com.example.diqee.diqeenet.APP.Interface.CallBackAirData;
import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.APP.Utils.Config;
import com.example.diqee.diqeenet.APP.Utils.ErrorCode;
import com.example.diqee.diqeenet.APP.Utils.PublicParams;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.data.PackageData;
import com.example.diqee.diqeenet.CamHiMoudle.base.TitleView;
import com.example.diqee.diqeenet.CamHiMoudle.main.HiActivity;
import com.example.diqee.diqeenet.CamHiMoudle.utils.HiDataValue;
import com.example.diqee.diqeenet.CamHiMoudle.utils.MyCamera;
import com.example.diqee.diqeenet.R;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EditCameraActivity extends HiActivity {

    /**
     * Cached login value read from ACache under UseCountLogin; load() sends its request only when
     * this is non-null.
     */
    private String UseCount;
    private EditText edt_nikename;
    private EditText edt_uid;
    private EditText edt_username;
    private EditText edt_password;
    private String strNikname;
    private String strUid;
    private String strUsername;
    private String strPassword;
    /**
     * Chooses the device type code passed to changeDevice: "2" when true, "11" otherwise.
     */
    private boolean isSocket;
    private MyCamera mCamera;
    /**
     * Device record from the intent, set only when Config.isUserHttp is true; otherwise it stays
     * null and the confirm handler skips its devid check.
     */
    private CarmeBeanList mCarmeBean;
    /**
     * Filled by load() on its background thread with the entries of the parsed reply.
     */
    private List<AirPurBean.DataBean> bean = new ArrayList<AirPurBean.DataBean>();
    /**
     * New name accepted by the server; it stays null until a success reply arrives, and chickDone
     * returns it as a result extra only when it is set.
     */
    private String changeName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_camera);

        UseCount = ACache.get(this).getAsString("UseCountLogin");
        // Requires the intent to carry extras. The uid is matched exactly against each camera and
        // the first match wins; if none matches, mCamera stays null and initView fails when it
        // reads the camera's fields.
        String uid = getIntent().getExtras().getString("uid");
        isSocket = getIntent().getBooleanExtra("isSocket", false);
        for(MyCamera camera : HiDataValue.CameraList){
            if(camera.getUid().equals(uid)){
                mCamera = camera;
                break;
            }
        }

        // Both branches leave the screen usable at once, because load() returns immediately and
        // fills bean later on its own thread.
        if(Config.isUserHttp){
            mCarmeBean = getIntent().getParcelableExtra("mCarmeBean");
       } else {
            load();
        }

        initView();
    }

    private void initView() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        TitleView titleView = (TitleView) findViewById(R.id.title_top);
        titleView.setButton(0);
        titleView.setButton(1);
        titleView.setTitle(getString(R.string.title_add_camera));
        titleView
                .setNavigationBarButtonListener(new TitleView.NavigationBarButtonListener() {

                    @Override
                    public void OnNavigationButtonClick(int which) {
                        // Only navigation button 0 is handled, and it closes the screen without
                        // saving.
                        switch (which) {
                            case 0:
                                finish();
                                break;
                            default:
                                break;
                        }
                    }
                });

        edt_nikename = (EditText) findViewById(R.id.edt_nikename);
        edt_uid = (EditText) findViewById(R.id.edt_uid);
        edt_username = (EditText) findViewById(R.id.edt_username);
        edt_password = (EditText) findViewById(R.id.edt_password);

        // The camera's current values are kept in the str fields and shown in the edits; chickDone
        // re-reads them from the camera later to detect changes.
        strNikname = mCamera.getNikeName();
        strUid = mCamera.getUid();
        strUsername = mCamera.getUsername();
        strPassword = mCamera.getPassword();

        edt_nikename.setText(strNikname);
        // Places the cursor after the last character of the nickname.
        edt_nikename.setSelection(strNikname.length());
        edt_uid.setText(strUid);
        edt_username.setText(strUsername);
        edt_password.setText(strPassword);
        findViewById(R.id.btn_setname_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = mCamera.getUid();
                String newName = edt_nikename.getText().toString();
                // Rejects the request when the intent's device record belongs to another UID or
                // the name is empty, showing the same empty-name tip in both cases. Example: in
                // non-HTTP mode mCarmeBean is null, so only an empty name blocks the request.
                if ((mCarmeBean != null && !mCarmeBean.getDevid().equals(uid)) || TextUtils.isEmpty(newName)) {
                    ToastUtils.showShort(EditCameraActivity.this, getResources().getString(R.string.tips_null_mAddCameraNameEt));

                } else {
                    // The id extra defaults to 0 when absent.
                    changeName(getIntent().getIntExtra("id", 0), uid, newName);
                }
            }
        });
    }


    /**
     * Runs on the main looper, so the toasts and chickDone happen on the UI thread whatever thread
     * the rename callback used. what 4 means the server accepted the rename; what 3 carries the
     * server's err_code in arg1.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4:
                    ToastUtils.showShort(EditCameraActivity.this, getResources().getString(R.string.update_scuueed));
                    chickDone();
                    break;
                case 3:
                    // When ErrorCode maps the code to empty text, no toast is shown.
                    String errMsg = ErrorCode.getResult(EditCameraActivity.this,msg.arg1);
                    if (!TextUtils.isEmpty(errMsg)) {
                        ToastUtils.showShort(EditCameraActivity.this,errMsg);
                    }
                    break;
            }
        }
    };

    /**
     * Sends the rename request and registers the callback that turns the reply into a handler
     * message. The flag field decides success, and changeName is recorded before the message is
     * sent so that chickDone can see it.
     */
    private void changeName(int id, String uid, final String reName) {
        PublicParams pb = PublicParams.getInstance();
        if (isSocket) {
                pb.changeDevice(this,id, uid, "2", reName);
        } else {
            pb.changeDevice(this,id, uid, "11", reName);
        }
        pb.setCallBackAirData(new CallBackAirData() {
            @Override
            public void getAirData(JSONObject jsonobject) {
                try {
                    int flag = jsonobject.optInt("flag");
                    Message msg = new Message();
                    if (flag == 1) {
                        msg.what = 4;
                        changeName = reName;
                    } else {
                        msg.what = 3;
                        msg.arg1 = jsonobject.optInt("err_code");
                    }
                    handler.sendMessage(msg);

                } catch (Exception e) {
                    new RuntimeException();
                }
            }
        });
    }

    /**
     * Fetches the device list on a new thread: it writes one request over a socket, reads the
     * reply, and appends the entries to bean when Gson finds a non-empty data array.
     */
    private void load() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (UseCount != null) {
                    String request = PackageData.getAirPurList(UseCount, 1, 11);
                    String reply = null;
                    String status = null;
                    try {
                        Socket socket = new Socket("appdata.example", 9006);
                        OutputStream os = socket.getOutputStream();
                        os.write(request.getBytes());
                        BufferedReader br = new BufferedReader(new InputStreamReader(
                                socket.getInputStream()));
                        // Only the first line of the reply is read. A failure anywhere before
                        // reply is assigned leaves it null, so the Gson step below is skipped.
                        JSONObject replyJson = new JSONObject(br.readLine());
                        status = replyJson.optString("status");
                        reply = replyJson.toString();
                        br.close();
                        os.close();
                        socket.close();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.d("dd", "====ddd====str" + status+"str1:"+reply);

                    if (reply != null) {
                        Gson gson = new Gson();
                        AirPurBean airPurBean = gson.fromJson(reply, AirPurBean.class);
                        if (airPurBean != null && airPurBean.getData() != null && airPurBean.getData().size() > 0) {
                            bean.addAll(airPurBean.getData());
                            Log.d("tag", "====" + bean.size());
                        }
                    }
                }
            }
        }).start();
    }


    /**
     * Validates the edited fields, applies them to mCamera and closes the screen; it runs only
     * after a successful rename. An empty nickname, UID or username shows an alert and keeps the
     * screen open, while the password may be empty.
     */
    private void chickDone() {
        String str_nike = edt_nikename.getText().toString();
        String str_uid = edt_uid.getText().toString().trim();
        String str_password = edt_password.getText().toString().trim();
        String str_username = edt_username.getText().toString();

        if (str_nike.length() == 0) {
            showAlert(getText(R.string.tips_null_nike));
        } else if (str_uid.length() == 0) {
            showAlert(getText(R.string.tips_null_uid));
        } else if (str_username.length() == 0) {
            showAlert(getText(R.string.tips_null_username));
        } else {
            strNikname = mCamera.getNikeName();
            strUid = mCamera.getUid();
            strUsername = mCamera.getUsername();
            strPassword = mCamera.getPassword();

            if (!strNikname.equals(str_nike)) {
                mCamera.setNikeName(str_nike);
            }

            // Any change to the UID, username or password rewrites all three and reconnects.
            // Example: if only the username changes from a to b, UID and password are still reset
            // to the edited values, then the camera disconnects and connects again.
            if (!strUid.equals(str_uid) || !strUsername.equals(str_username) || !strPassword.equals(str_password)) {
                mCamera.setUid(str_uid);
                mCamera.setPassword(str_password);
                mCamera.setUsername(str_username);
                mCamera.disconnect();
                mCamera.connect();
            }
            Intent intent = new Intent();
            // The camera_init_end broadcast goes out after every successful save, whether or not
            // any field changed.
            intent.setAction("camera_init_end");
            sendBroadcast(intent);
            if (changeName != null) {
                setResult(RESULT_OK, new Intent().putExtra("changeName", changeName));
            }
            finish();
        }
    }
}
