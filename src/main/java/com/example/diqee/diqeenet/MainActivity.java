/*
 * Hosts the app's three-tab home screen and runs its start-up tasks. onCreate binds the views and
 * then, in order, opens a web page if the launching Intent asked for one, requests storage
 * permission, caches a randomly chosen start-up ad image, sets up tab switching into flContainer
 * and registers for push messages under the cached login name. A granted permission triggers the
 * update check. Back presses go first to the BackHandledFragment that last registered through
 * setSelectedFragment, and otherwise pop the back stack or offer to quit. onDestroy cancels
 * downloads tagged with this activity and releases the view bindings.
 */
package com.example.diqee.diqeenet;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.diqee.diqeenet.APP.Bean.BnfStartupAdPageDto;
import com.example.diqee.diqeenet.APP.Fragment.BackHandledFragment;
import com.example.diqee.diqeenet.APP.Fragment.MallFra;
import com.example.diqee.diqeenet.APP.Fragment.PersonalCenterFra;
import com.example.diqee.diqeenet.APP.Fragment.RemotemodeFra;
import com.example.diqee.diqeenet.APP.Interface.BackHandledInterface;
import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.APP.Utils.AppManager;
import com.example.diqee.diqeenet.APP.Utils.LogUtil;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.Utils.Utils;
import com.example.diqee.diqeenet.APP.activity.LiveActivity;
import com.example.diqee.diqeenet.APP.base.BaseFragmentActivity;
import com.example.diqee.diqeenet.APP.base.WebViewActivity;
import com.example.diqee.diqeenet.APP.helper.AdPreference;
import com.example.diqee.diqeenet.APP.helper.FragmentSwitchTool;
import com.example.diqee.diqeenet.APP.helper.UpdateManager;
import com.hichip.sdk.HiChipSDK;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.BaseRequest;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MainActivity extends BaseFragmentActivity implements BackHandledInterface{
    @Bind(R.id.app_llLive)
    LinearLayout app_llLive;
    @Bind(R.id.flContainer)
    FrameLayout mFlContainer;
    @Bind(R.id.ivRemoteMode)
    ImageView mIvRemoteMode;
    @Bind(R.id.tvRemoteMode)
    TextView mTvRemoteMode;
    @Bind(R.id.llRemoteMode)
    LinearLayout mLlRemoteMode;
    @Bind(R.id.ivMall)
    ImageView mIvMall;
    @Bind(R.id.tvMall)
    TextView mTvMall;
    @Bind(R.id.llMall)
    LinearLayout mLlMall;
    @Bind(R.id.ivPersonalCenter)
    ImageView mIvPersonalCenter;
    @Bind(R.id.tvPersonalCenter)
    TextView mTvPersonalCenter;
    @Bind(R.id.llPersonalCenter)
    LinearLayout mLlPersonalCenter;
    /**
     * Set by the current fragment through setSelectedFragment. While it is null, onBackPressed
     * goes straight to the activity's own handling.
     */
    private BackHandledFragment mBackHandedFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run right after setContentView and before initView, which passes the bound rows and
        // views to FragmentSwitchTool; any earlier and those fields would still be null.
        ButterKnife.bind(this);

        checkAdRuqust();
        loadAd();
        initView();

        XGregisterPush();
    }

    private void XGregisterPush() {
        XGPushConfig.enableDebug(this, false);
        // The login name cached under this key becomes the push account, so registration follows
        // the user last signed in on this device.
        String userName= ACache.get(this).getAsString("UseCountLogin");
        XGPushManager.registerPush(this, userName, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                LogUtil.i("TPush 注册成功，设备token为：" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                LogUtil.i( "TPush 注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });
    }

    /**
     * Handles two start-up requests: an optional page named by the launching Intent, and the
     * storage permission that gates the version check.
     */
    private void checkAdRuqust() {
        Intent intent = getIntent();
        boolean showAd=intent.getBooleanExtra("loadAd",false);
        String url=intent.getStringExtra("url");
        Log.d("tag","====="+showAd+"urlo"+url);
        // With no loadAd extra the flag defaults to false and the url extra is ignored. When it is
        // true, WebViewActivity opens on top and this activity stays underneath.
        if (showAd) {
            Intent adIntent=new Intent();
            adIntent.putExtra("url",url);
            adIntent.setClass(this,WebViewActivity.class);
            startActivity(adIntent);
        }
        // Request code 100 is how permissionListener recognises this request; the rationale
        // callback shows the library's stock explanation dialog before asking again.
        AndPermission.with(this)
                .requestCode(100)
                .permission("android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE")
                .callback(permissionListener)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(MainActivity.this, rationale).show();
                    }
                })
                .start();
    }

    /**
     * 权限申请成功或者失败的回调
     */
    private PermissionListener permissionListener = new PermissionListener() {

        // Only a grant for request 100 leads to checkVersion, so the update check never runs
        // without storage access.
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // 权限申请成功回调。
            if (requestCode == 100) {
                //版本检查
                checkVersion(MainActivity.this);
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (requestCode == 100) {
                ToastUtils.showShort(MainActivity.this, getResources().getString(R.string.get_permission_error));
            }
            // Runs for any request code. If the user chose never to be asked again, the default
            // dialog leading to system settings is shown, also under code 100.
            if (AndPermission.hasAlwaysDeniedPermission(MainActivity.this, deniedPermissions)) {
                // 用默认的提示语。
                AndPermission.defaultSettingDialog(MainActivity.this, 100).show();
            }
        }
    };

    /**
     * 版本检测
     *
     * @param context
     */
    private void checkVersion(Context context) {
        // A fresh UpdateManager is made for each check, and no reference to it is kept after
        // checkUpdate returns.
        UpdateManager um = new UpdateManager(context);
        um.checkUpdate();
    }

    /**
     * Picks one of three fixed image URLs and records it as the start-up ad with a three-second
     * display time. It downloads the image into the Download folder only if a file with that name
     * is not there yet. Any exception, for example from storage access, is printed and start-up
     * continues.
     */
    private void loadAd() {
        try {
            BnfStartupAdPageDto bnfStartupAdPageDto = new BnfStartupAdPageDto();
            String[] adUrls={"https://appdata.vendor.example:12345/erp/web/erp-static/update/images/001.jpg","https://appdata.vendor.example:12345/erp/web/erp-static/update/images/002.jpg","https://appdata.vendor.example:12345/erp/web/erp-static/update/images/003.jpg"};
            //随机下载一个广告图
            int index=(int)(Math.random()*100)%3;
                 bnfStartupAdPageDto.setPicUrl(adUrls[index]);
            bnfStartupAdPageDto.setDisplaySecond(3);
            AdPreference.getInstance().saveStartupAdPage(bnfStartupAdPageDto);
            // The URL is read back from AdPreference rather than taken from adUrls, so the path
            // and the download both use whatever the preference now returns. The file name comes
            // from Utils.getImgName applied to that URL.
            final String AD_PATH = Environment.getExternalStorageDirectory() + "/Download/" + Utils.getImgName(AdPreference.getInstance().getStartupAdPage().getPicUrl());
            File file=new File(AD_PATH);
            if (!file.exists()){
                // Tagging the request with this activity lets onDestroy cancel it through
                // cancelTag.
                OkGo.get(AdPreference.getInstance().getStartupAdPage().getPicUrl())//
                        .tag(this)//
                        .execute(new FileCallback() {

                            @Override
                            public void onBefore(BaseRequest request) {
                                super.onBefore(request);

                                Log.d("tag", "正在下载中");
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                Log.d("tag", "下载出错");
                            }

                            @Override
                            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                                super.downloadProgress(currentSize, totalSize, progress, networkSpeed);

                            }

                            // Only logs completion; nothing here records where the file was saved.
                            @Override
                            public void onSuccess(File file, Call call, Response response) {
                                Log.d("tag", "下载完成");
                            }


                        });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        try {
            // Rows, icon and label pairs, and fragment classes are all passed in the same order
            // (remote mode, mall, personal center), so each argument's position pairs a clickable
            // row with its views and fragment.
            FragmentSwitchTool tool = new FragmentSwitchTool(getFragmentManager(), R.id.flContainer);
            tool.setClickableViews(mLlRemoteMode, mLlMall, mLlPersonalCenter);
            tool.addSelectedViews(mIvRemoteMode, mTvRemoteMode)
                    .addSelectedViews(mIvMall, mTvMall)
                    .addSelectedViews(mIvPersonalCenter, mTvPersonalCenter);
            tool.changeView(mIvRemoteMode, mIvMall, mIvPersonalCenter);
            tool.changeTextView(mTvRemoteMode, mTvMall, mTvPersonalCenter);
            tool.setFragments(RemotemodeFra.class, MallFra.class, PersonalCenterFra.class);
            // Selects the remote-mode tab at start-up, so its fragment is the first one shown in
            // flContainer.
            tool.changeTag(mLlRemoteMode);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onBackPressed() {
        //当页面回退时，先判断当前页面是否要重写方法，若重写方法，（返回值为true）就调用其方法中的经重写后的这个方法
        if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
            // With an empty back stack the press would leave the app, so the user is asked to
            // confirm; otherwise only the top entry is popped.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setTitle(getResources().getString(R.string.do_you_want_to_check_out));
                builder.setPositiveButton(getResources().getString(R.string.srue_loginout), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // HiChipSDK.uninit runs on its own thread while AppExit proceeds at once,
                        // so the exit does not wait for it to finish.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                HiChipSDK.uninit();
                            }
                        }).start();
                        AppManager.getAppManager().AppExit(MainActivity.this);
                    }

                });
                // A null listener just dismisses the dialog without further action.
                builder.setNegativeButton(getResources().getString(R.string.cancel),
                        null);
                builder.create().show();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }


    }

    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        // Fragments call this when they become current; the latest caller replaces any earlier
        // one.
        this.mBackHandedFragment = selectedFragment;
    }

    @OnClick(R.id.app_llLive)
    public void onClick() {
        // Reached through the debounced listener that MainActivity$$ViewBinder attaches to
        // app_llLive.
        startActivity(new Intent(this, LiveActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the ad download started in loadAd if it is still running, before the bindings
        // are cleared.
        OkGo.getInstance().cancelTag(this);
        ButterKnife.unbind(this);

    }
}
