/*
 * Changes a camera's password, first on the device and then on the account server. updatePassword
 * validates the three fields and sends a set-auth command to the camera. The reply comes back
 * through receiveIOCtrlData, which is registered only between onResume and onPause and forwards it
 * to a main-looper handler. On success the handler stores the new password in MyCamera,
 * reconnects, and calls updateNetPwd, whose HTTP reply goes back to the same handler to close the
 * screen or show an error. newPassword is the shared state that carries the entered value across
 * these steps.
 */
package com.example.diqee.diqeenet.CamHiMoudle.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.diqee.diqeenet.APP.Utils.ErrorCode;
import com.example.diqee.diqeenet.APP.Utils.LogUtil;
import com.example.diqee.diqeenet.APP.Utils.ParamConfig;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.Views.ToggleSwitchView;
import com.example.diqee.diqeenet.CamHiMoudle.main.HiActivity;
import com.example.diqee.diqeenet.CamHiMoudle.utils.HiDataValue;
import com.example.diqee.diqeenet.CamHiMoudle.utils.MyCamera;
import com.example.diqee.diqeenet.R;
import com.hichip.base.HiLog;
import com.hichip.callback.ICameraIOSessionCallback;
import com.hichip.content.HiChipDefines;
import com.hichip.control.HiCamera;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class PasswordSettingActivity extends HiActivity implements ICameraIOSessionCallback {

    @Bind(R.id.edit_old_pwd)
    EditText edt_current_password;
    @Bind(R.id.edit_change_pwd)
    EditText edt_new_password;
    @Bind(R.id.edit_change_repwd)
    EditText edt_confirm_password;
    @Bind(R.id.chage_oldpwd)
    LinearLayout chage_oldpwd;
    @Bind(R.id.tbPswFlag1)
    ToggleSwitchView tbPswFlag1;
    @Bind(R.id.tbPswFlag2)
    ToggleSwitchView tbPswFlag2;
    @Bind(R.id.tbPswFlag3)
    ToggleSwitchView tbPswFlag3;
    private MyCamera mCamera = null;
    /**
     * When true, the current password is prefilled and its row hidden, so the user types only the
     * new one.
     */
    private boolean initPwd;
    /**
     * Set by updatePassword before the command is sent and read again when the device confirms, so
     * it must not change while a request is pending.
     */
    private String newPassword;
    /**
     * Whether each of the three password fields currently shows its text; all start false.
     */
    private boolean flag1,flag2,flag3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changepw_live);
        ButterKnife.bind(this);
        // position defaults to -1, so callers must pass a valid index into HiDataValue.CameraList
        // or get() throws.
        int position = getIntent().getIntExtra("position", -1);
        initPwd = getIntent().getBooleanExtra("initPwd",false);
        mCamera = HiDataValue.CameraList.get(position);
        initView();
    }

    private void initView() {
        tbPswFlag1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // changeOpenState receives the state before the flip. The flag is then
                    // inverted and picks the input type: true shows the text, false masks it.
                    tbPswFlag1.changeOpenState(flag1);
                flag1 = !flag1;
                if(flag1) {
                    edt_current_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else {
                    edt_current_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Puts the cursor back at the end after the type switch, so typing continues after
                // the existing characters.
                edt_current_password.setSelection(edt_current_password.getText().length());
            }
        });

        tbPswFlag2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tbPswFlag2.changeOpenState(flag2);
                flag2 = !flag2;
                if(flag2) {
                    edt_new_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else {
                    edt_new_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                edt_new_password.setSelection(edt_new_password.getText().length());
            }
        });

        tbPswFlag3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tbPswFlag3.changeOpenState(flag3);
                flag3 = !flag3;
                if(flag3) {
                    edt_confirm_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else {
                    edt_confirm_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                edt_confirm_password.setSelection(edt_confirm_password.getText().length());
            }
        });

        // The old password field is filled with a fixed default value, which updatePassword still
        // compares with the camera's stored password.
        if (initPwd) {
            edt_current_password.setText("admin");
            chage_oldpwd.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.chagepwd_btn_confirm, R.id.ivBack})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.chagepwd_btn_confirm:
                updatePassword();
                break;
            default:
                break;
        }
    }

    /**
     * Main-looper handler for both stages. 200 and 201 come from updateNetPwd, and the large
     * negative code carries camera IO replies, with arg1 as the command type and arg2 as the
     * result code.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    dismissLoadingProgress();
                    ToastUtils.showShort(PasswordSettingActivity.this, getResources().getString(R.string.update_scuueed));
                    finish();
                    break;
                case 201:
                    dismissLoadingProgress();
                    String errMsg = ErrorCode.getResult(PasswordSettingActivity.this, msg.arg1);
                    if (!TextUtils.isEmpty(errMsg)) {
                        ToastUtils.showShort(PasswordSettingActivity.this, errMsg);
                    }
                    break;

                // IO control data forwarded from receiveIOCtrlData
                case -1879048189:
                    // A zero result for command 28934, the one updatePassword sends, means the
                    // device accepted the new password; zero results for other types are ignored.
                    // Any non-zero result shows a failure toast and hides the loading dialog.
                    if (msg.arg2 == 0) {
                        switch (msg.arg1) {
                            case 28934:
                                // The camera must reconnect with the new credentials. connect is
                                // delayed by 1000 ms after disconnect, and the server copy is
                                // updated right away.
                                mCamera.setPassword(newPassword);
                                mCamera.disconnect();

                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mCamera.connect();
                                    }
                                }, 1000);
                                LogUtil.d("设备修改成功!");
                                updateNetPwd(newPassword);
                                HiLog.e("newPassword updated");
                                break;
                        }
                    } else {
                        Toast.makeText(PasswordSettingActivity.this, "failed", Toast.LENGTH_SHORT).show();
                        dismissLoadingProgress();
                    }
                    break;
            }
        }
    };

    /**
     * Session state changes are ignored on this screen.
     */
    @Override
    public void receiveSessionState(HiCamera camera, int errorCode) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means replies that arrive while the screen
        // is in the background are not delivered to this activity.
        if (mCamera != null)
            mCamera.registerIOSessionListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCamera != null)
            mCamera.unregisterIOSessionListener(this);
    }

    @Override
    public void receiveIOCtrlData(HiCamera camera, int type, byte[] data,
                                  int resultCode) {
        // Only replies from the same camera object as mCamera are handled.
        if (camera == mCamera) {
            // Packs the type into arg1, the result into arg2 and the raw bytes into the data
            // Bundle, then posts to the main-looper handler.
            Bundle bundle = new Bundle();
            bundle.putByteArray("data", data);
            Message msg = handler.obtainMessage();
            msg.what = -1879048189;
            msg.obj = camera;
            msg.arg1 = type;
            msg.arg2 = resultCode;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    /**
     * Sends the new password and the devid extra to the account server, tagging the request with
     * this activity so that onDestroy can cancel it. A flag of 1 posts 200; anything else posts
     * 201 with err_code.
     */
    private void updateNetPwd(String newPassword) {
        String devid = getIntent().getStringExtra("devid");
        PostRequest request = OkGo.post("https://user.example:8005/Service/Equipment/modifyEquipmentPwd").tag(this);
        request.params(ParamConfig.modifyEquipmentPws(devid, newPassword)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObj = new JSONObject(s);
                        int flag = jsonObj.optInt("flag");
                        // getString throws when result is absent, which lands in the catch below
                        // and posts no message.
                        String result = jsonObj.getString("result");
                        Message msg = new Message();
                        if (flag == 1) {
                            msg.what = 200;
                        } else {
                            msg.what = 201;
                            msg.arg1 = jsonObj.optInt("err_code");
                        }
                        handler.sendMessage(msg);
                        LogUtil.d("result:" + result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // An empty body counts as a server error.
                    dismissLoadingProgress();
                    ToastUtils.showShort(PasswordSettingActivity.this, getString(R.string.server_error));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissLoadingProgress();
                ToastUtils.showShort(PasswordSettingActivity.this
                        , getResources().getString(R.string.net_error));
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure: old password present, new password
     * present, new length 5 to 16, none of the characters ~ = & \ " space +, old password equal to
     * the camera's ignoring case, and new password equal to the confirmation ignoring case.
     * Example: abcd fails on length 4, and abc de fails on the space.
     */
    private void updatePassword() {
            String oldPwd = edt_current_password.getText().toString();
            newPassword = edt_new_password.getText().toString();
            String confirmPwd = edt_confirm_password.getText().toString();
            if (TextUtils.isEmpty(oldPwd)) {
                ToastUtils.showShort(this, getResources().getString(R.string.oldpwd_not_null));
            }else if (TextUtils.isEmpty(newPassword)) {
                ToastUtils.showShort(this, getResources().getString(R.string.oldpwd_not_null));
            }else if (newPassword.length() < 5 || newPassword.length() > 16) {
                ToastUtils.showShort(this, getResources().getString(R.string.pwd_length_error));
            }else if (newPassword.contains("~") || newPassword.contains("=") ||
                    newPassword.contains("&") || newPassword.contains("\\") || newPassword.contains("\"") || newPassword.contains(" ") ||
                    newPassword.contains("+")) {
                Toast.makeText(this, getText(R.string.tips_password_wrong_contains).toString(), Toast.LENGTH_SHORT).show();
            } else {
                if (!oldPwd.equalsIgnoreCase(mCamera.getPassword())) {
                    ToastUtils.showShort(this, getResources().getString(R.string.tips_old_password_is_wrong));
                } else {
                    if (!newPassword.equalsIgnoreCase(confirmPwd)) {
                        ToastUtils.showShort(this, getResources().getString(R.string.tips_new_passwords_do_not_match));
                    } else {
                        if (mCamera != null) {
                            // Both credentials are encoded with the camera's username, the old one
                            // from the stored password and the new one from the trimmed input. The
                            // device reply arrives later through receiveIOCtrlData.
                            byte[] old_auth = HiChipDefines.HI_P2P_S_AUTH.parseContent(0, mCamera.getUsername(), mCamera.getPassword());
                            byte[] new_auth = HiChipDefines.HI_P2P_S_AUTH.parseContent(0, mCamera.getUsername(), newPassword.trim());
                            mCamera.sendIOCtrl(28934, HiChipDefines.HI_P2P_SET_AUTH.parseContent(new_auth, old_auth));
                        }
                        // The loading dialog stays until the handler or updateNetPwd dismisses it.
                        showLoadingProgress();
                    }
                }
            }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending server request tagged with this activity, so its callbacks do not
        // run after the screen is gone.
        OkGo.getInstance().cancelTag(this);
        ButterKnife.unbind(this);
    }
}
