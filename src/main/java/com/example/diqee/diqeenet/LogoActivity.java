/*
 * Runs the entry screen where the user picks account login, registration, QQ login or WeChat
 * login. The QQ path creates the SDK instance and its two listeners on click. It then either
 * starts a QQ login, whose result returns through onActivityResult to loginListener, or reuses a
 * valid session; both lead to userThirdPartyLogin, which posts the open id to the server. A
 * successful reply stores the token, cookie and user id, signals the main-looper handler to open
 * MainActivity and finish the tracked activities, and calls syncHeadImage, which uploads or caches
 * the QQ nickname and avatar that userInfoListener put into ACache. The progress dialog opened for
 * the request is closed by the handler or by the callback's error paths.
 */
package com.example.diqee.diqeenet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.APP.Utils.AppManager;
import com.example.diqee.diqeenet.APP.Utils.ErrorCode;
import com.example.diqee.diqeenet.APP.Utils.GetBitmap;
import com.example.diqee.diqeenet.APP.Utils.LogUtil;
import com.example.diqee.diqeenet.APP.Utils.ParamConfig;
import com.example.diqee.diqeenet.APP.Utils.PreferencesUtils;
import com.example.diqee.diqeenet.APP.Utils.PublicParams;
import com.example.diqee.diqeenet.APP.Utils.ReadBitmap;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.Utils.Utils;
import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.APP.base.BaseApplication;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.tencent.connect.UserInfo;
import com.tencent.connect.common.Constants;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.security.SecureRandom;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoActivity extends BaseActivity {

    /**
     * The scope requests WeChat login and profile access. The state string comes back with the
     * auth response to mark it as this login.
     */
    private static final String WEIXIN_SCOPE = "snsapi_userinfo";
    private static final String WEIXIN_STATE = "wx_login_state";

    @Bind(R.id.btn_login) Button btnLogin;
    @Bind(R.id.btn_register_logo) Button btnRegister;
    @Bind(R.id.logo_image) LinearLayout logo_image;

    /**
     * A key/value cache shared by the QQ listener, the login callback and the profile sync. The
     * keys used here are nikeName, headUrl, headIcon, headImage and UseCountLogin.
     */
    private ACache mCache;
    private Bitmap bitmap;
    private Tencent mTencent;
    private IUiListener loginListener, userInfoListener;
    private ProgressDialog loginProgress;

    /**
     * Static handle to the activity that sent a WeChat auth request; it is assigned in onClick and
     * cleared in onDestroy.
     */
    public static LogoActivity getInstans = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT > 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
        }
        setContentView(R.layout.login_main);
        ButterKnife.bind(this);
        mCache = ACache.get(this);
        // The decoded bitmap is kept in a field so that onDestroy can recycle it.
        bitmap = ReadBitmap.readBitMap(this, R.drawable.pic_bg1_hhdpi);
        logo_image.setBackground(new BitmapDrawable(bitmap));
        // When the starting intent carries isLoginOut=true, shows a notice titled login_out_tip.
        // Tapping outside does not close it; only its i_know button does.
        boolean isLoginOut = getIntent().getBooleanExtra("isLoginOut", false);
        if (isLoginOut) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.login_out_tip));
            builder.setMessage(getResources().getString(R.string.tip_message));
            builder.setPositiveButton(getResources().getString(R.string.i_know), null);
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @OnClick({R.id.btn_login, R.id.btn_register_logo, R.id.btn_QQLogin, R.id.btn_WXLogin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                Utils.getInstance().startActivity(this, MainLoginActivity.class);
                break;
            case R.id.btn_register_logo:
                Utils.getInstance().startActivity(this, RegisterActivity.class);
                break;
            case R.id.btn_QQLogin:
                // Recreates the QQ instance and both listeners on every tap, so the listeners
                // exist before the login result comes back through onActivityResult.
                initTencent();
                if (!mTencent.isSessionValid()) {
                    mTencent.login(this, "all", loginListener);
                } else {//已有有效的QQ会话，直接用它登录
                    userThirdPartyLogin(mTencent.getOpenId(), 2);
                }
                break;
            case R.id.btn_WXLogin:
                // Without the WeChat client installed, no request is sent and only a toast is
                // shown.
                if (BaseApplication.wxApi.isWXAppInstalled()) {
                    getInstans = this;
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = WEIXIN_SCOPE; // 获取登录权限，获取用户资料
                    req.state = WEIXIN_STATE; // 判断是否是微信登录
                    BaseApplication.wxApi.sendReq(req);
                } else {
                    ToastUtils.showShort(this, getResources().getString(R.string.install_wechat_client_first));
                }
                break;
        }
    }

    private void initTencent() {
        // Each call replaces mTencent and both listeners, dropping any earlier instance.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        loginListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                if (o != null) {
                    try {
                        JSONObject object = (JSONObject) o;
                        String accessToken = object.getString("access_token");
                        String expires = object.getString("expires_in");
                        String openID = object.getString("openid");
                        mTencent.setAccessToken(accessToken, expires);
                        mTencent.setOpenId(openID);
                        Log.i("TAG", "QQ_code:" + openID);
                        userThirdPartyLogin(openID, 2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(UiError uiError) {
                ToastUtils.showShort(LogoActivity.this, getResources().getString(R.string.login_error));
            }

            @Override
            public void onCancel() {
                ToastUtils.showShort(LogoActivity.this, getResources().getString(R.string.login_cancel));
            }
        };

        userInfoListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                // Stores the QQ nickname and the figureurl_qq_2 avatar URL under nikeName and
                // headUrl; syncHeadImage waits for both before it does anything.
                LogUtil.i("QQ_INFO:" + o.toString());
                try {
                    JSONObject info = (JSONObject) o;
                    mCache.put("nikeName", info.getString("nickname"));
                    mCache.put("headUrl", info.getString("figureurl_qq_2"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(UiError uiError) {
                LogUtil.i("QQ_INFO:" + uiError.toString());
            }

            @Override
            public void onCancel() {
                LogUtil.i("QQ_INFO:Cancel");
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("tag", "requestCode:" + requestCode + " //resultCode:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful QQ login request is handled. Any other request code, or a cancelled
        // result, gets nothing here beyond the base class call.
        if (requestCode == Constants.REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            // The SDK parses data and reports to loginListener, which starts the server login. The
            // profile request then uses mTencent's token.
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
            UserInfo info = new UserInfo(this, mTencent.getQQToken());
            info.getUserInfo(userInfoListener);
        }
    }

    /**
     * Bound to the main looper, so the dialog, toasts and navigation run on the UI thread
     * whichever thread sends the message. Every message first closes the progress dialog. A what
     * of 0 carries a server error code in arg1, which ErrorCode turns into text; an empty result
     * shows no toast. A what of 1 opens MainActivity, marks isThirdLogin in preferences and
     * finishes all activities tracked by AppManager.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            switch (msg.what) {
                case 0:
                    int code = msg.arg1;
                    String errorMsg = ErrorCode.getResult(LogoActivity.this, code);
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtils.showShort(LogoActivity.this, errorMsg);
                    }
                    break;
                case 1:
                    startActivity(new Intent(LogoActivity.this, MainActivity.class));
                    PreferencesUtils.putBoolean(LogoActivity.this, "isThirdLogin", true);
                    ToastUtils.showShort(LogoActivity.this, getResources().getString(R.string.login_succeed));
                    AppManager.getAppManager().finishAllActivity();
                    break;
            }
        }
    };

    /**
     * tokenID is the third-party open id, and type picks the provider; this screen passes 2 for
     * QQ. The request is tagged with this activity so that onDestroy can cancel it.
     */
    public void userThirdPartyLogin(final String tokenID, int type) {
        showProgressDialog(getResources().getString(R.string.loading));
        // Builds a per-login cookie from a random double scaled to the range 0 up to 10. For
        // example, nextDouble 0.25 gives mCookie2.5. The same value is sent now, stored in
        // preferences and passed to syncHeadImage for its request.
        String mCookie = "mCookie" + 10 * new SecureRandom().nextDouble();
        HttpHeaders headers = new HttpHeaders();
        headers.put("cookie", mCookie);
        OkGo.post("https://user.vendor.example:8005/Service/User/ThirdPartyLogin").tag(this).headers(headers)
                .params(ParamConfig.userThirdPartyLogin(tokenID, type))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(s);
                                // A flag of 1 means success. optInt returns 0 when flag is absent,
                                // which takes the error branch with err_code, itself 0 if absent.
                                int flag = jsonObj.optInt("flag");
                                if (flag == 1) {
                                    String token = jsonObj.optString("TOKEND");
                                    // USERVO is read as a string and parsed again as its own JSON
                                    // object. getString or getInt throws if it, userphoto,
                                    // nikename or id is missing, and that lands in the catch
                                    // below.
                                    String uservo = jsonObj.getString("USERVO");
                                    JSONObject jsonObject = new JSONObject(uservo);
                                    String userphoto = jsonObject.getString("userphoto");
                                    String nikename = jsonObject.getString("nikename");
                                    PublicParams pb = new PublicParams(null);
                                    pb.initLogin(tokenID);    //保存登录帐号
                                    // Queues the success message before the preferences writes
                                    // below; the handler closes the dialog and navigates when it
                                    // processes the message.
                                    handler.sendEmptyMessage(1);
                                    mCache.put("UseCountLogin", tokenID);
                                    PreferencesUtils.putString(LogoActivity.this, "token", token);
                                    PreferencesUtils.putString(LogoActivity.this, "cookie", mCookie);
                                    PreferencesUtils.putInt(LogoActivity.this, "login_id", jsonObject.getInt("id"));
                                    // Passes the server's photo and nickname, together with the
                                    // new token and cookie, into the profile sync.
                                    syncHeadImage(userphoto, nikename, token, mCookie);
                                } else {
                                    Message msg = new Message();
                                    msg.what = 0;
                                    msg.arg1 = jsonObj.optInt("err_code");
                                    handler.sendMessage(msg);
                                }
                            } catch (Exception e) {
                                RuntimeException exception = new RuntimeException();
                                // Any parse failure closes the dialog directly and shows the
                                // server error toast.
                                closeProgressDialog();
                                ToastUtils.showShort(LogoActivity.this, getString(R.string.server_error));
                            }
                        } else {
                            closeProgressDialog();
                            ToastUtils.showShort(LogoActivity.this, getString(R.string.server_error));
                        }
                    }
                });
    }

    private void syncHeadImage(String headImage, final String nikeName, String token, String mCookie) {
        String mHeadImage = mCache.getAsString("headUrl");
        final String mNikeName = mCache.getAsString("nikeName");
        if (mHeadImage == null || mNikeName == null) {//QQ资料还没有返回，没有可上传或缓存的
            return;
        }
        // When the server already returns a photo and a nickname, the cached QQ nickname and
        // avatar URL are uploaded through modifyUser, and the photo URL returned in result is
        // cached. Otherwise the QQ values are only cached locally through ACacheUserInfo.
        if (!TextUtils.isEmpty(headImage) && !TextUtils.isEmpty(nikeName)) {
            HttpHeaders headers = new HttpHeaders();
            headers.put("cookie", mCookie);
            OkGo.post("https://user.vendor.example:8005/Service/User/modifyUser").tag(this).headers(headers)
                    .params(ParamConfig.modifyUser(token, mNikeName))
                    .params("userPhoto", mHeadImage)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (s != null) {
                                try {
                                    JSONObject jsonObj = new JSONObject(s);
                                    // getInt throws on a missing flag, and the catch swallows it.
                                    // A flag other than 1 leaves the cache unchanged.
                                    int flag = jsonObj.getInt("flag");
                                    if (flag == 1) {
                                        String userPhoto = jsonObj.getString("result");
                                        ACacheUserInfo(mNikeName, userPhoto);
                                        mCache.put("headIcon", userPhoto);
                                    }
                                } catch (Exception e) {
                                    RuntimeException exception = new RuntimeException();
                                }
                            } else {
                                ToastUtils.showShort(LogoActivity.this, getString(R.string.server_error));
                            }
                        }
                    });
        } else {
            LogUtil.d("have nikeName add succeed!" + nikeName + ":" + headImage);
            ACacheUserInfo(mNikeName, mHeadImage);
        }
    }

    /**
     * Clears headImage when a headUrl is cached, and nikeName when a nickname is cached, then
     * writes headIcon at once. On a new thread it writes the nickname and stores the bitmap
     * downloaded from mHeadImage under headImage, which keeps the network fetch off the calling
     * thread. Both parameters are read inside the Runnable, so they must stay effectively final.
     */
    private void ACacheUserInfo(String mNikeName, String mHeadImage) {
        String mImage = mCache.getAsString("headUrl");
        String mName = mCache.getAsString("nikeName");
        if (!TextUtils.isEmpty(mImage)) {
            mCache.remove("headImage");
        }
        if (!TextUtils.isEmpty(mName)) {
            mCache.remove("nikeName");
        }
        mCache.put("headIcon", mHeadImage);
        Thread saveImageThread = new Thread(new Runnable() {
            @Override
            public void run() {
                mCache.put("nikeName", mNikeName);
                Bitmap bitmap = GetBitmap.returnBitMap(mHeadImage);
                mCache.put("headImage", bitmap);
            }
        });
        saveImageThread.start();
    }

    /**
     * Closes any open dialog first, so loginProgress tracks only one dialog. Cancel is off; the
     * key listener consumes every key and dismisses the dialog on Back, so Back ends the wait
     * without leaving the screen.
     */
    private void showProgressDialog(String s) {
        closeProgressDialog();
        loginProgress = ProgressDialog.show(this, "", s);
        loginProgress.setCancelable(false);
        loginProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    closeProgressDialog();
                }
                return true;
            }
        });
    }

    /**
     * Can be called repeatedly: it dismisses only a showing dialog and then drops the reference,
     * so later calls do nothing.
     */
    private void closeProgressDialog() {
        if (loginProgress != null) {
            if (loginProgress.isShowing()) {
                loginProgress.dismiss();
            }
            loginProgress = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Cancels in-flight requests tagged with this activity by userThirdPartyLogin and
        // syncHeadImage.
        OkGo.getInstance().cancelTag(LogoActivity.this);
        // mTencent is set only once initTencent has run, so the QQ logout happens only after a QQ
        // button tap.
        if (mTencent != null) {
            mTencent.logout(this);
        }
        if (bitmap != null) {
            // The reference is cleared only when the bitmap was still live and gets recycled here.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
        }
        if (getInstans != null) {
            getInstans = null;
        }
    }

}
