/*
 * Camera settings screen built from the caller's extras: uid, server id, list position, isSocket
 * and a parcelled CarmeBeanList. Each row opens another screen with part of these extras, and only
 * the edit screen returns a result (the new name). Delete asks for confirmation, then calls
 * PublicParams.delDevice with the server id. Its reply comes to a callback that posts a Message to
 * handler. The handler either removes the camera from the local MdataBase and returns the
 * position, or shows the error text for the reply's code.
 */
package com.example.diqee.diqeenet.CamHiMoudle.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.diqee.diqeenet.APP.Bean.CarmeBeanList;
import com.example.diqee.diqeenet.APP.Interface.CallBackAirData;
import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.APP.Utils.ErrorCode;
import com.example.diqee.diqeenet.APP.Utils.PublicParams;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.CamHiMoudle.base.MdataBase;
import com.example.diqee.diqeenet.R;

import org.json.JSONObject;

/**
 * 摄像机设置：修改名称、报警设置、修改密码、分享设备、删除设备。
 * A deleted camera leaves with RESULT_OK and its "position" in the list.
 */
public class AliveSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for EditCameraActivity; onActivityResult reads the new name only for this code.
     */
    private static final int REQUEST_CODE_EDIT = 1;
    /**
     * Not used here except to pass it on to the edit screen.
     */
    private boolean isSocket;
    private String uid;
    /**
     * Server id of the device, used by the delete request and passed to the edit screen. It is 0
     * when the extra is missing.
     */
    private int id;
    /**
     * Row of this camera in the caller's list, or -1 if not given. It is returned after a delete
     * and passed to the password screen.
     */
    private int position;
    private CarmeBeanList mCarmeBean;
    private TextView tvName;

    /**
     * Bound to the main looper, so the delete reply is handled on the thread where the UI and
     * finish() run, whichever thread delivered it.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://删除成功
                    // Removes the local record stored under the signed-in account and this uid.
                    // The caller is then told which row to drop.
                    new MdataBase(AliveSettingActivity.this).removeDeviceByUID(ACache.get(AliveSettingActivity.this).getAsString("UseCountLogin"), uid);
                    setResult(RESULT_OK, new Intent().putExtra("position", position));
                    finish();
                    break;
                case 1:
                    // arg1 holds the reply's err_code. If ErrorCode has no text for it, the empty
                    // result shows no toast.
                    String errMsg = ErrorCode.getResult(AliveSettingActivity.this, msg.arg1);
                    if (!TextUtils.isEmpty(errMsg)) ToastUtils.showShort(AliveSettingActivity.this, errMsg);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alive_setting);
        Intent intent = getIntent();
        isSocket = intent.getBooleanExtra("isSocket", false);
        uid = intent.getStringExtra("uid");
        id = intent.getIntExtra("id", 0);
        position = intent.getIntExtra("position", -1);
        // The extra must be present: the name, devid and share data are all read from it without a
        // check.
        mCarmeBean = intent.getParcelableExtra("mCarmeBean");
        tvName = (TextView) findViewById(R.id.alive_setting_name);
        tvName.setText(mCarmeBean.getDevname());
        ((TextView) findViewById(R.id.alive_setting_uid)).setText(uid);
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.alive_setting_edit).setOnClickListener(this);
        findViewById(R.id.alive_setting_alarm).setOnClickListener(this);
        findViewById(R.id.alive_setting_password).setOnClickListener(this);
        findViewById(R.id.alive_setting_share).setOnClickListener(this);
        findViewById(R.id.alive_setting_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.alive_setting_edit:
                Intent edit = new Intent(this, EditCameraActivity.class);
                edit.putExtra("uid", uid);
                edit.putExtra("isSocket", isSocket);
                edit.putExtra("id", id);
                edit.putExtra("mCarmeBean", mCarmeBean);
                startActivityForResult(edit, REQUEST_CODE_EDIT);
                break;
            case R.id.alive_setting_alarm:
                startActivity(new Intent(this, AlarmSettingActivity.class).putExtra("uid", uid));
                break;
            case R.id.alive_setting_password:
                Intent pwd = new Intent(this, PasswordSettingActivity.class);
                // The password screen gets the devid from the bean rather than the uid, plus the
                // list position.
                pwd.putExtra("devid", mCarmeBean.getDevid());
                pwd.putExtra("position", position);
                startActivity(pwd);
                break;
            case R.id.alive_setting_share:
                Intent share = new Intent(this, ShareEquipmentList.class);
                share.putExtra("devId", mCarmeBean.getDevid());
                // The name is taken from the label, so a rename made during this visit is shared
                // under the new name.
                share.putExtra("nikeName", tvName.getText().toString());
                startActivity(share);
                break;
            case R.id.alive_setting_delete:
                // Nothing is deleted until the positive button is pressed; cancel only closes the
                // dialog.
                new AlertDialog.Builder(this).setTitle(R.string.warning).setMessage(R.string.camera_delete_ask)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                delete();
                            }
                        }).show();
                break;
        }
    }

    private void delete() {
        PublicParams pb = PublicParams.getInstance();
        // The callback is set on the shared PublicParams instance that serves this delete request.
        pb.delDevice(this, id);
        pb.setCallBackAirData(new CallBackAirData() {
            @Override
            public void getAirData(JSONObject data) {
                Message msg = new Message();
                // optInt returns 0 for a missing field, so a reply without flag counts as a
                // failure, and one without err_code passes 0.
                if (data.optInt("flag") == 1) {
                    msg.what = 0;
                } else {
                    msg.what = 1;
                    msg.arg1 = data.optInt("err_code");
                }
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_EDIT && resultCode == RESULT_OK) {
            // Only RESULT_OK from the edit screen updates the label; a cancelled edit keeps the
            // old name.
            tvName.setText(data.getStringExtra("changeName"));
        }
    }
}
