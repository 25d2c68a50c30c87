/*
 * A form that shares one device with another account. onCreate fills the device id and nickname
 * from intent extras and reads the current account id from ACache. The share button checks the
 * inputs, shows a loading dialog and POSTs the request. The response posts 200 (toast and close)
 * or 201 (error toast) to a main-thread Handler, which dismisses the dialog.
 */
package com.example.diqee.diqeenet.CamHiMoudle.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.APP.Utils.ErrorCode;
import com.example.diqee.diqeenet.APP.Utils.LoadDialog;
import com.example.diqee.diqeenet.APP.Utils.ParamConfig;
import com.example.diqee.diqeenet.APP.Utils.PreferencesUtils;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 功          能：分享设备
 */
public class ShareEquipmentList extends BaseActivity {
    /**
     * Read from the cache key "UseCountLogin" in onCreate and may be null. String.equals(null) is
     * false, so the self-share check in aboutShare then never matches.
     */
    private String userId;
    @Bind(R.id.add_shard_devid) EditText add_shard_devid;//设备id
    @Bind(R.id.add_shard_devnikeName) EditText add_shard_devnikeName;//设备昵称
    @Bind(R.id.add_shard_dev_userto) EditText add_shard_dev_userto;//被分享者
    @Bind(R.id.mine_share_tip) TextView ivShare_tip;//设备分享提示
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Success: the dialog is dismissed and a toast shown, and finish returns to the
                // previous screen.
                case 200:
                    LoadDialog.BulidDialog().dismissDialog();
                    ToastUtils.showShort(ShareEquipmentList.this, getResources().getString(R.string.operation));
                    finish();
                    break;
                // arg1 holds err_code (0 if absent); the text is shown only when ErrorCode maps it
                // to something non-empty, and the dialog is dismissed either way.
                case 201:
                    String errMsg = ErrorCode.getResult(ShareEquipmentList.this, msg.arg1);
                    if (!TextUtils.isEmpty(errMsg)) ToastUtils.showShort(ShareEquipmentList.this, errMsg);
                    LoadDialog.BulidDialog().dismissDialog();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_equipment_list);
        ACache cache = ACache.get(this);
        // Binding has to happen before the setText calls below, which use the bound fields.
        ButterKnife.bind(this);
        userId = cache.getAsString("UseCountLogin");//获取账号数据
        // A missing extra yields null, which the EditText shows as empty text, so aboutShare then
        // rejects the form until the user types a value.
        add_shard_devid.setText(getIntent().getStringExtra("devId"));
        add_shard_devnikeName.setText(getIntent().getStringExtra("nikeName"));
        // Each tip line is indented with two full-width spaces and the two lines are joined with a
        // newline.
        ivShare_tip.setText("　　" + getResources().getString(R.string.share_tip_one) + "\n　　" + getResources().getString(R.string.share_tip_two));
    }

    /**
     * 按钮监听
     */
    @OnClick({R.id.ivBack, R.id.add_share_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack://返回
                finish();
                break;
            case R.id.add_share_start://分享设备
                aboutShare();
                break;
        }
    }

    /**
     * 分享设备方法
     */
    private void aboutShare() {
        String devId = add_shard_devid.getText().toString();
        String devNikeName = add_shard_devnikeName.getText().toString();
        String devShareTo = add_shard_dev_userto.getText().toString();
        if (devShareTo.equals(userId))
            ToastUtils.showShort(this, getResources().getString(R.string.no_share_dev_to_self));
        else {
            if (!devId.isEmpty() && !devNikeName.isEmpty() && !devShareTo.isEmpty()) {
                // The dialog shown here is dismissed by the handler or by the null-body and error
                // branches of the callback.
                LoadDialog.BulidDialog().showDialog(this, getResources().getString(R.string.loading));
                String token = PreferencesUtils.getString(this, "token");
                String cookie = PreferencesUtils.getString(this, "cookie");
                String url = "https://user.service.example:8005/App/Equipment/ShareEquipment";
                HttpHeaders headers = new HttpHeaders();
                headers.put("cookie", cookie);

                OkGo.post(url)
                        .tag(this)
                        .headers(headers)
                        .params(ParamConfig.shareEquipment(false,devId,devShareTo,token))
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                if (s != null) {
                                    try {
                                        JSONObject jsonObj = new JSONObject(s);
                                        int flag = jsonObj.optInt("flag");
                                        // getString requires a result key in every response,
                                        // including failed ones. A missing key or bad JSON ends in
                                        // the catch, which only logs.
                                        String result = jsonObj.getString("result");
                                        Message msg = new Message();
                                        if (flag ==1){
                                            msg.what = 200;
                                            msg.obj = result;
                                        }else {
                                            msg.what = 201;
                                            msg.arg1 = jsonObj.optInt("err_code");
                                        }
                                        handler.sendMessage(msg);
                                    } catch (Exception e) {e.printStackTrace();}
                                }else {
                                    LoadDialog.BulidDialog().dismissDialog();
                                    ToastUtils.showShort(ShareEquipmentList.this,getResources().getString(R.string.server_error));
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                LoadDialog.BulidDialog().dismissDialog();
                                ToastUtils.showShort(ShareEquipmentList.this,getResources().getString(R.string.net_error));
                            }
                        });

            } else ToastUtils.showShort(this, getResources().getString(R.string.add_share_info));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a share request still in flight so its callback does not run against views that
        // unbind is about to clear.
        OkGo.getInstance().cancelTag(this);
        ButterKnife.unbind(this);
    }
}
