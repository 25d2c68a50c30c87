/*
 * Shows whether the server offers a newer release and lets the user start the update. onCreate
 * binds the views, then fetches version JSON with OkGo and parses it into VersionInfo. That
 * version is compared with the installed package, and the result is posted as message 0 (newer) or
 * 1 (current) to a main-looper handler, which updates the views. The update button asks for
 * storage permissions with request code 100, and a grant hands off to UpdateManager.checkUpdate.
 * The parsed info field is shared between the network callback and the handler.
 */
package com.example.diqee.diqeenet.APP.activity;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.diqee.diqeenet.APP.Bean.VersionInfo;
import com.example.diqee.diqeenet.APP.Utils.LoadDialog;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.Utils.Utils;
import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.APP.helper.UpdateManager;
import com.example.diqee.diqeenet.R;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UpdatedVersionAct extends BaseActivity {
    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.tv_find_newversion)
    TextView mTvFindNewversion;
    @Bind(R.id.btn_update)
    Button mBtnUpdate;
    @Bind(R.id.tv_update_depict)
    TextView mTvUpdateDepict;
    /**
     * Set only by a parsed response and read by handler case 0. That case runs only after info has
     * been assigned in onSuccess.
     */
    private VersionInfo info=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version_update);
        ButterKnife.bind(this);
        // Called after bind because the response handling writes to the bound views.
        checkVersion();
    }

    private void checkVersion() {
        // The loading dialog is dismissed on both the success and error paths below.
        LoadDialog.BulidDialog().showDialog(this,getString(R.string.loading));
        // The tag lets onDestroy cancel this request with cancelTag(this).
        OkGo.get("https://update.vendor.example:12345/admin/admin.php?m=Admin&c=Android&a=GetNewApk&getapk=2").tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // A null body skips the comparison, but the dialog is still dismissed
                        // below.
                        if (body != null) {
                            Log.d("tag", "版本更新==============" + body);
                            Gson gson=new Gson();
                             info = gson.fromJson(body, VersionInfo.class);
                            if (info!=null)
                            {
                                Log.d("d","版本更新======"+info.getVersion_code());
                                try {
                                    PackageInfo pi= getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
                                    int versionCode=pi.versionCode;
                                    Log.d("d","=getVersionCode=="+versionCode);
                                    // version_code must be a decimal integer string for parseInt.
                                    // Example: installed code 5 and server "6" gives message 0.
                                    // Installed code 6 with name "1.0" against server "1.1" also
                                    // gives 0. Only a code at least as high together with an
                                    // identical name gives 1.
                                    if (versionCode<Integer.parseInt(info.getVersion_code()) || !pi.versionName.equals(info.getVersion())){
                                        Message msg=new Message();
                                        msg.what=0;
                                        handler.sendMessage(msg);
                                    }else {
                                        Message msg=new Message();
                                        msg.what=1;
                                        handler.sendMessage(msg);
                                    }

                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                        LoadDialog.BulidDialog().dismissDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On a network failure, only a toast is shown and the version views are
                        // left untouched.
                        ToastUtils.showShort(UpdatedVersionAct.this,getString(R.string.net_error));
                        LoadDialog.BulidDialog().dismissDialog();
                    }
                });
    }
    /**
     * 页面操作的handler
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void handleMessage(Message msg) {
            // what 0 means a newer release was found and 1 means the installed one is current. Any
            // other value is ignored.
            super.handleMessage(msg);
            switch (msg.what) {
               case 0:
                   // Only this branch enables the update button, colours it, and fills in the
                   // release details.
                   mBtnUpdate.setEnabled(true);
                   mBtnUpdate.setBackgroundColor(ContextCompat.getColor(UpdatedVersionAct.this,R.color.blue));
                   mTvFindNewversion.setText(getResources().getString(R.string.tip_system_update_old));
                   // Builds three lines (version, date, and an update-content header), followed by
                   // the description text.
                   mTvUpdateDepict.setText(getResources().getString(R.string.version_code)+info.getVersion()+"\n"+getResources().getString(R.string.version_date)+info.getDate()+"\n"+getResources().getString(R.string.update_content)+"\n"+info.getVersion_desc());
                   break;
               case 1:
                   mTvFindNewversion.setText(getResources().getString(R.string.tip_system_update_new));
                   break;
            }
        }
    };
    /**
     * Reached through the ViewBinder's listeners for the back icon and the update button.
     */
    @OnClick({R.id.back, R.id.btn_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_update:
                // A second guard against repeated taps, on top of the binder's debouncing, so the
                // permission flow starts once.
                if (!Utils.isFastDoubleClick())
                {
                    // Request code 100 is what permissionListener checks before acting.
                    AndPermission.with(this)
//请求码
                            .requestCode(100)
//申请READ_EXTERNAL_STORAGE权限和WRITE_EXTERNAL_STORAGE权限
                                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
//对申请结果的回调
                            .callback(permissionListener)
                            // 再次申请权限时先向用户说明
                            .rationale(new RationaleListener() {
                                @Override
                                public void showRequestPermissionRationale(int requestCode, Rationale rationale) {

                                    // Shown when permissions are requested again after an earlier
                                    // denial, before the system prompt appears.
                                    AndPermission.rationaleDialog(UpdatedVersionAct.this, rationale).show();
                                }
                            })
                            .start();
                }
             break;
        }
    }
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // Only request 100 creates UpdateManager, which takes over the update from here.
            if(requestCode == 100 ) {
                UpdateManager updateManager = new UpdateManager(UpdatedVersionAct.this);
                updateManager.checkUpdate();
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // The toast is limited to request 100. The settings dialog below opens whenever a
            // denied permission can no longer be prompted for.
            if(requestCode == 100 ) {
                ToastUtils.showShort(UpdatedVersionAct.this, getResources().getString(R.string.get_permission_error));
            }
            // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
            if (AndPermission.hasAlwaysDeniedPermission(UpdatedVersionAct.this, deniedPermissions)) {
                // 打开权限设置页
                AndPermission.defaultSettingDialog(UpdatedVersionAct.this,100).show();
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the version request tagged in checkVersion before the views are unbound.
        OkGo.getInstance().cancelTag(this);
        ButterKnife.unbind(this);
    }
}
