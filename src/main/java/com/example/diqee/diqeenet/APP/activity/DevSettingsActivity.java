/*
 * Shows a device's icon, nickname and devId, and lets the user rename, share or unbind it.
 * onCreate binds the views and reads the intent extras through initData. onClick then runs a
 * permission check and starts a network request through PublicParams. Each request callback turns
 * the JSON reply into a Message for the main-thread handler. On success the handler sets a result
 * intent (200 after unbind, 202 after rename) that carries the caller's position, then finishes.
 * Failures only show a toast.
 */
package com.example.diqee.diqeenet.APP.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.diqee.diqeenet.APP.Interface.CallBackAirData;
import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.APP.Utils.ErrorCode;
import com.example.diqee.diqeenet.APP.Utils.MAlertDialog;
import com.example.diqee.diqeenet.APP.Utils.PublicParams;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.CamHiMoudle.activity.ShareEquipmentList;
import com.example.diqee.diqeenet.R;

import org.json.JSONObject;

/**
 * 设备设置中心:修改昵称
 *             分享设备
 *             解绑
 *
 */
public class DevSettingsActivity extends BaseActivity {
    /**
     * Shares the handler's switch with the literal codes 200 and 201, so its value must stay
     * different from both.
     */
    private static final int UNBIND_SUCCESS = 3;
    @Bind(R.id.iv_setting_OrSocket)
    ImageView iv_setting_OrSocket;//设置界面上的设备图标
    @Bind(R.id.setting_devid_name)
    TextView setting_devid_name;//设置界面上的昵称
    @Bind(R.id.tv_setting_Devid)
    TextView tv_setting_Devid;//设置界面上的devid
    private ACache mCache;
    /**
     * Login name read from the cache. Rename, share and owner-unbind are allowed only when it is
     * non-empty and equal to userId.
     */
    private String UserCount;
    private String devName;//设置界面上的昵称
    private int index;//设置界面传递过来的标记位,插座、开关是3
    private int id;//设备在数据库中的id
    /**
     * Received from the caller and returned unchanged in both result intents.
     */
    private int position;
    private String devId;
    /**
     * ID of the device's owner as passed in the intent. The non-owner unbind dialog shows it as
     * the sharer.
     */
    private String userId;
    /**
     * Tied to the main looper, so callback replies update views and call finish on the UI thread
     * whatever thread the callback ran on.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //解绑设备成功后返回
                case UNBIND_SUCCESS:
                    Intent intent = new Intent();
                    intent.putExtra("position", position);
                    setResult(200, intent);
                    finish();
                    break;
                // msg.obj carries the text the user typed, so the caller receives the new name
                // together with position under result code 202.
                case 200://重命名成功
                    devName = String.valueOf(msg.obj);
                    setting_devid_name.setText(devName);//需要拿到修改过的全局变量
                    //应该将昵称的名字传递给上一层
                    Intent intents = new Intent();
                    intents.putExtra("position", position);
                    intents.putExtra("devName", devName);
                    setResult(202, intents);
                    finish();
                    break;
                case 201:
                    // optInt gives 0 when the reply has no err_code. ErrorCode maps the code to
                    // text, a toast appears only when that text is non-empty, and the screen stays
                    // open.
                    int err_code = msg.arg1;
                    String result = ErrorCode.getResult(DevSettingsActivity.this, err_code);
                    if (!TextUtils.isEmpty(result)) {
                        ToastUtils.showShort(DevSettingsActivity.this, result);
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before binding, because the view lookups search it and would
        // fail otherwise.
        setContentView(R.layout.activity_dev_settings);
        //使用ButterKnife
        ButterKnife.bind(this);
        //初始化缓存工具类
        mCache = ACache.get(this);
        //初始化数据
        initData();
    }

    //初始化数据
    private void initData() {
        //取出来缓存中当前登录用户名
        UserCount = mCache.getAsString("UseCountLogin");
        //接收数据
        Intent intent = getIntent();
        // Missing extras default to 0 or null. An index of 0, or any value other than 1 to 3, sets
        // no icon and only fills in the name and devId below.
        index = intent.getIntExtra("index", 0);
        devName = intent.getStringExtra("devName");
        id = intent.getIntExtra("id", 0);
        position = intent.getIntExtra("position", 0);
        devId = intent.getStringExtra("devId");
        userId = intent.getStringExtra("userId");

        // For example, index 2 shows the tab04 icon and then falls through to the shared text
        // setup at the end. Index 3 picks the icon from the type extra.
        switch (index) {
            case 1:
                iv_setting_OrSocket.setImageResource(R.mipmap.tab01);//显示设备图标
                break;
            case 2:
                iv_setting_OrSocket.setImageResource(R.mipmap.tab04);//显示设备图标
                break;
            case 3:
                //区分是插座还是开关
                String type = intent.getStringExtra("type");
                int numType = -1;
                // Any type other than "W1" or "W2" leaves numType at -1, so the default branch
                // fills in the texts and keeps the layout's icon.
                switch (type) {
                    case "W1":
                        numType = 0;
                        break;
                    case "W2":
                        numType = 1;
                        break;
                }
                switch (numType) {
                    case 0:
                        iv_setting_OrSocket.setImageResource(R.mipmap.ico_switch_on);
                        setting_devid_name.setText(devName);//显示昵称
                        tv_setting_Devid.setText(devId);//显示devid
                        break;
                    case 1:
                        iv_setting_OrSocket.setImageResource(R.mipmap.ico_socket_on);
                        setting_devid_name.setText(devName);//显示昵称
                        tv_setting_Devid.setText(devId);//显示devid
                        break;
                    default:
                        setting_devid_name.setText(devName);//显示昵称
                        tv_setting_Devid.setText(devId);//显示devid
                        break;
                }
                // Each index-3 branch has already filled in the name and devId, so returning here
                // skips the shared setup below.
                return;
        }
        //显示设备设置界面
        setting_devid_name.setText(devName);//显示昵称
        tv_setting_Devid.setText(devId);//显示devid
    }

    /**
     * 点击事件监听:监听返回按钮，设置昵称按钮，分享设备按钮，解绑按钮
     *
     * @param view
     */
    @OnClick({R.id.devsetting_iv_back, R.id.setting_device_name, R.id.setting_device_share, R.id.setting_device_disbingdind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.devsetting_iv_back:
                finish();
                break;
            case R.id.setting_device_name://设置昵称
                // Only the owner may rename: a cached login name that is empty or different from
                // userId gets the no-permission toast.
                if (TextUtils.isEmpty(UserCount) || UserCount.equals(userId) == false) {
                    ToastUtils.showShort(DevSettingsActivity.this, getResources().getString(R.string.no_setting_root));
                    // 不是自己的设备,无权设置昵称
                } else {
                    // 重命名设备名称
                    MAlertDialog dialog = MAlertDialog.getInstance();
                    // Opens an edit dialog pre-filled with the current devName. The callbacks set
                    // below handle cancel and confirm.
                    dialog.myAlertDialogEdit(this, getResources().getString(R.string.input_reName), devName, getResources().getString(R.string.cancel), getResources().getString(R.string.sure));
                    dialog.setEditText(new MAlertDialog.setEditText() {
                        @Override
                        public void btnClose(AlertDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void btnGo(final AlertDialog dialog, final String message) {
                            // An empty entry only shows a toast and leaves the dialog open for
                            // another try.
                            if (TextUtils.isEmpty(message)) {
                                ToastUtils.showShort(DevSettingsActivity.this, getResources().getString(R.string.inputName));
                            } else {
                                //通过公共类,进行网络请求
                                PublicParams pb = PublicParams.getInstance();
                                //请求一个修改设备名称的接口
                                String devtype = PublicParams.SWITCH;
                                if(index == 1){
                                    devtype = PublicParams.AIRPURPID;
                                }else if(index == 2){
                                    devtype = PublicParams.SWEEPER;
                                }
                                // Sends both the database id and devId with the new name. The
                                // result arrives through the callback registered next on the same
                                // shared instance.
                                pb.changeDevice(DevSettingsActivity.this, id, devId, devtype, message);
                                //获得公共类返回的数据
                                pb.setCallBackAirData(new CallBackAirData() {
                                    @Override
                                    public void getAirData(JSONObject json) {
                                        //上一个页面设置昵称
                                        try {
                                            // optInt returns 0 for a missing flag, so a reply
                                            // without it is treated as a failure with err_code 0.
                                            int flag = json.optInt("flag");
                                            Message msg = new Message();
                                            if (flag == 1) {
                                                msg.what = 200;
                                                msg.obj = message;
                                            } else {
                                                msg.what = 201;
                                                msg.arg1 = json.optInt("err_code");
                                            }
                                            // The dialog closes on any reply, success or failure.
                                            // Only the handler then decides whether the screen
                                            // finishes.
                                            dialog.dismiss();
                                            handler.sendMessage(msg);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
                break;

            case R.id.setting_device_share://设置分享
                if (TextUtils.isEmpty(UserCount) || UserCount.equals(userId) == false) {
                    ToastUtils.showShort(DevSettingsActivity.this, getResources().getString(R.string.no_share_root));
                } else {
                    //启动一个新的activity界面
                    Intent intent = new Intent();
                    intent.setClass(this, ShareEquipmentList.class);
                    //需要将devid传过去
                    intent.putExtra("devId", devId);
                    intent.putExtra("nikeName", devName);
                    startActivity(intent);
                }
                break;
            case R.id.setting_device_disbingdind://解绑
                //如果不是自己的插座就直接删除用户，如果是自己的插座就删除设备+用户
                if (TextUtils.isEmpty(UserCount) == false && userId.equals(UserCount)) {
                    // Owner path: after confirmation the shares are cancelled and the device is
                    // deleted.
                    new AlertDialog.Builder(this)
                            .setTitle(getResources().getString(R.string.warning))
                            .setMessage(getResources().getString(R.string.unbind_dev))
                            .setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                                //确定解除分享
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // With isAllCancle true the share-cancel callback posts
                                    // nothing, so the outcome the user sees comes only from the
                                    // delete callback below.
                                    cancelShareEquipment(true, devId, UserCount, position);
                                    //同时调用删除设备接口
                                    PublicParams pb = PublicParams.getInstance();
                                    // Deletes by database id. UNBIND_SUCCESS closes the screen
                                    // with result 200 and position, and a failure shows the error
                                    // toast.
                                    pb.delDevice(DevSettingsActivity.this, id);
                                    //获得公共类返回的数据
                                    pb.setCallBackAirData(new CallBackAirData() {
                                        @Override
                                        public void getAirData(JSONObject json) {
                                            try {
                                                int flag = json.optInt("flag");
                                                Message msg = new Message();
                                                if (flag == 1) {
                                                    msg.what = UNBIND_SUCCESS;
                                                } else {
                                                    msg.what = 201;
                                                    msg.arg1 = json.optInt("err_code");
                                                }
                                                handler.sendMessage(msg);
                                            } catch (Exception e) {
                                                new RuntimeException();
                                            }

                                        }
                                    });


                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                            .show();


                } else {//如果是点击的分享设备删除
                    //弹出dialog
                    new AlertDialog.Builder(this)
                            .setTitle(getResources().getString(R.string.warning))
                            .setMessage(getResources().getString(R.string.tips_share_msg_delete_one) + userId + getResources().getString(R.string.tips_share_msg_delete_tow))   //userId为分享者的ＩＤ
                            .setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                                //确定解除分享
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Non-owner path: only this user's share is removed. With
                                    // isAllCancle false, its callback itself posts UNBIND_SUCCESS
                                    // or the error message.
                                    cancelShareEquipment(false, devId, UserCount, position);
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                            .show();
                }
                break;
        }
    }

    /**
     * 解除分享绑定
     *
     * @param isAllCancle 是否是取消当前用户的全部分享，是就是删除设备
     * @param devId       devId
     * @param userID      解除者的ＩＤ
     * @param position    当前删除设备得到位置
     * @desc 解除分享后，返回后在列表中要进行将此信息删除
     */
    private void cancelShareEquipment(final boolean isAllCancle, String devId, String userID, final int position) {
        // 自己的实例：与同时发出的删除请求不共用回调
        PublicParams pb = new PublicParams(null);
        // Uses a fresh PublicParams rather than the shared instance, so its callback is not
        // replaced when the owner path registers the delete callback.
        pb.CancelShareEquipment(isAllCancle, this, devId, userID);
        //获得公共类返回的数据
        pb.setCallBackAirData(new CallBackAirData() {
            @Override
            public void getAirData(JSONObject json) {
                try {

                    // getInt throws when flag is missing. The catch then only prints the stack
                    // trace, no message is posted, and the screen stays as it is.
                    int flag = json.getInt("flag");
                    Message msg = new Message();
                    if (flag == 1) {
                        msg.what = UNBIND_SUCCESS;
                    } else {
                        msg.what = 201;
                        msg.arg1 = json.optInt("err_code");
                    }
                    if (!isAllCancle) {//如果只是单纯的删除分享信息那么就进行提示，否则就是删除设备在上一个页面进行提示
                        handler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
    }

    //解除ButterKnife绑定
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the three bound view fields after the activity is torn down.
        ButterKnife.unbind(this);
    }
}
