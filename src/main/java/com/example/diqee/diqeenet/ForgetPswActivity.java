/*
 * Lets a user reset a forgotten password with a verification code sent to a phone number or email
 * address. onClick sends the get-code button to sendCode, and the confirm button to doChangePsw,
 * which validates the input, AES-encrypts the new password and calls resetUserPass; both requests
 * go out as OkGo POSTs tagged with this activity. Their callbacks post Messages to a main-thread
 * handler, which dismisses the loading dialog, then runs the 60-second resend countdown, finishes
 * on success or shows mapped error text. The countdown Timer, pending messages, view bindings and
 * tagged requests are released in onDestroy.
 */
package com.example.diqee.diqeenet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.diqee.diqeenet.APP.Utils.AESUtils;
import com.example.diqee.diqeenet.APP.Utils.Config;
import com.example.diqee.diqeenet.APP.Utils.ErrorCode;
import com.example.diqee.diqeenet.APP.Utils.LoadDialog;
import com.example.diqee.diqeenet.APP.Utils.MyInputFilter;
import com.example.diqee.diqeenet.APP.Utils.NetworkUtils;
import com.example.diqee.diqeenet.APP.Utils.ParamConfig;
import com.example.diqee.diqeenet.APP.Utils.RegexUtils;
import com.example.diqee.diqeenet.APP.Utils.StringUtils;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.Views.ToggleSwitchView;
import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 忘记密码
 */

public class ForgetPswActivity extends BaseActivity {

    @Bind(R.id.ivBack)
    ImageView mIvBack;
    @Bind(R.id.ivStep)
    TextView mIvStep;
    @Bind(R.id.rlTop)
    RelativeLayout mRlTop;
    @Bind(R.id.btnPhoneReset)
    Button mBtnPhoneReset;
    @Bind(R.id.btnEmailReset)
    Button mBtnEmailReset;
    @Bind(R.id.llInputMenu)
    LinearLayout mLlInputMenu;
    @Bind(R.id.etName)
    EditText mEtName;
    @Bind(R.id.etInputCode)
    EditText mEtInputCode;
    @Bind(R.id.btnReGetCode)
    Button mBtnReGetCode;
    @Bind(R.id.llInputCode)
    LinearLayout mLlInputCode;
    @Bind(R.id.etInputPsw)
    EditText mEtInputPsw;
    @Bind(R.id.tbPswFlag)
    ToggleSwitchView mTbPswFlag;
    @Bind(R.id.llInputPsw)
    LinearLayout mLlInputPsw;
    @Bind(R.id.btnSure)
    Button mBtnSure;
    @Bind(R.id.llInputPhone)
    LinearLayout mLlInputPhone;
    @Bind(R.id.btnSureEmail)
    Button mBtnSureEmail;
    @Bind(R.id.etInputEmail)
    EditText mEtInputEmail;
    @Bind(R.id.rlInputEmail)
    RelativeLayout mRlInputEmail;
    @Bind(R.id.tvDialog)
    TextView mTvDialog;
    @Bind(R.id.rlDialog)
    RelativeLayout mRlDialog;
    /**
     * True while the password is shown as plain text. It starts false, so the first tap on the
     * toggle switches the field to visible-password input.
     */
    private boolean pswVisible;
    /**
     * 当前状态
     */
    private ui_statu statuNow;

    /**
     * DEFAULT and PHONE show the same views in toogleUI; only EMAIL hides the phone area and shows
     * the email area.
     */
    private enum ui_statu {
        DEFAULT, PHONE, EMAIL
    }

    private static String STATUS = "";
    private static String CODE = "";
    /**
     * Seconds left before a new code may be requested. It is reset to 60 when a code is sent and
     * lowered by one for each TICK_TIME message.
     */
    private int secondleft = 60;

    /**
     * A new Timer is created for each successful code request; it is cancelled when the countdown
     * reaches zero, before a replacement starts, and in onDestroy.
     */
    private Timer timer;

    /**
     * Messages carry a constant's ordinal in what, and handleMessage maps it back with
     * values()[what]; any what outside these four ordinals would index past the array and throw.
     */
    private enum handler_key {
        TICK_TIME,//倒计时
        CHANGE_SUCCESS, // 跳转
        TOAST, FAIL,//失败
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd);
        // Binding must come before init and initEvents, because both use the bound view fields.
        ButterKnife.bind(this);
        init();
        initEvents();
    }

    private void initEvents() {
        mTbPswFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // changeOpenState is given the state from before the flip on the next line.
                mTbPswFlag.changeOpenState(pswVisible);
                pswVisible = !pswVisible;
                if (pswVisible) {
                    // The field switches between visible-password and password input; setSelection
                    // then puts the cursor after the last character so typing continues at the
                    // end.
                    mEtInputPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mEtInputPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                mEtInputPsw.setSelection(mEtInputPsw.getText().length());
            }
        });

    }

    private void init() {

        toogleUI(ui_statu.DEFAULT);
        // setFilters replaces the field's whole filter array, so MyInputFilter becomes the only
        // input filter on the password field.
        MyInputFilter filter = new MyInputFilter();
        mEtInputPsw.setFilters(new InputFilter[]{filter});
    }

    /**
     * 显示UI
     *
     * @param statu 要显示的状态
     */
    private void toogleUI(ui_statu statu) {
        // statuNow is recorded first because onBackPressed reads it to choose between finishing
        // the activity and returning to DEFAULT.
        statuNow = statu;
        switch (statu) {
            case DEFAULT:
                mLlInputMenu.setVisibility(View.GONE);
                mLlInputPhone.setVisibility(View.VISIBLE);
                mRlInputEmail.setVisibility(View.GONE);

                break;
            case PHONE:
                mLlInputMenu.setVisibility(View.GONE);
                mLlInputPhone.setVisibility(View.VISIBLE);
                mRlInputEmail.setVisibility(View.GONE);

                break;

            case EMAIL:
                mLlInputMenu.setVisibility(View.GONE);
                mLlInputPhone.setVisibility(View.GONE);
                mRlInputEmail.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick({R.id.ivBack, R.id.btnReGetCode, R.id.btnSure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.btnReGetCode:
                if (!NetworkUtils.isNetworkConnected(this)) {
                    ToastUtils.showShort(this, getResources().getString(R.string.net_error));
                    return;
                }
                String phone = mEtName.getText().toString().trim();
                // Input matching neither pattern is rejected. The phone test runs before the email
                // test, so a value matching both would be sent as type 0.
                if (!RegexUtils.isEmail1(phone) && !RegexUtils.isMobileSimple(phone)) {
                    ToastUtils.showShort(this, getResources().getString(R.string.right_email_or_phone));
                } else if (RegexUtils.isMobileSimple(phone)) {
                    sendCode(0, phone);
                } else if (RegexUtils.isEmail1(phone)) {
                    sendCode(1, phone);
                }
                break;
            case R.id.btnSure:
                if (!NetworkUtils.isNetworkConnected(this)) {
                    ToastUtils.showShort(this, getResources().getString(R.string.net_error));
                    return;
                }
                Log.d("taf","==================connet");
                doChangePsw();
                break;
        }
    }

    /**
     * 获取验证码
     *
     * @param type  0 手机号, 1 邮箱
     * @param phone 手机号或邮箱
     */
    private void sendCode(int type, String phone) {
        // Disabled at once so repeated taps do not send duplicate requests; onError, a JSON parse
        // failure and a FAIL message re-enable it, while a sent code keeps it disabled for the
        // countdown.
        mBtnReGetCode.setEnabled(false);
        OkGo.post("https://user.appvendor.example:8005/AppVendor/User/reTrieveUserPass")
                .tag(this)
                .params(ParamConfig.reTrieveUserPass(type, phone))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        // A flag of 1 means the code was sent: a toast shows and TOAST starts the
                        // countdown. Any other flag forwards err_code in arg1 as FAIL. optInt
                        // yields 0 for a missing key, so a body with no flag counts as failure.
                        if (result != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(result);
                                int flag = jsonObj.optInt("flag");
                                Message msg = new Message();
                                if (flag == 1) {
                                    ToastUtils.showShort(ForgetPswActivity.this, getResources().getString(R.string.operation));
                                    msg.what = handler_key.TOAST.ordinal();
                                } else {
                                    msg.arg1 = jsonObj.optInt("err_code");
                                    msg.what = handler_key.FAIL.ordinal();
                                }
                                handler.sendMessage(msg);
                            } catch (Exception e) {
                                new RuntimeException();
                                // A body that is not valid JSON lands here; the button is
                                // re-enabled so the user can try again.
                                mBtnReGetCode.setEnabled(true);
                                ToastUtils.showShort(ForgetPswActivity.this, getString(R.string.server_error));
                            }
                        } else {
                            ToastUtils.showShort(ForgetPswActivity.this, getString(R.string.server_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Runs on network or HTTP failure; only the button is restored here.
                        mBtnReGetCode.setEnabled(true);
                    }
                });

    }

    private void doChangePsw() {
        String phone = mEtName.getText().toString().trim();
        String code = mEtInputCode.getText().toString().trim();
        String password = mEtInputPsw.getText().toString();

        // Checks run in order and stop at the first failure: account format, non-empty code,
        // non-empty password, no backslash, then a length of 6 to 16. For example "abc12" passes
        // the first four and is rejected on length. The password is not trimmed, so spaces count
        // toward its length.
        if (!RegexUtils.isEmail1(phone) && !RegexUtils.isMobileSimple(phone)) {
            // 登录账号是手机号或邮箱
            ToastUtils.showShort(this, getResources().getString(R.string.right_email_or_phone));
        } else if (code.length() == 0) {
            ToastUtils.showShort(this, getString(R.string.verifycode_error));
        } else if (StringUtils.isEmpty(password)) {
            ToastUtils.showShort(this, getResources().getString(R.string.oldpwd_not_null));
        } else if (password.contains("\\")) {
            ToastUtils.showShort(this, getResources().getString(R.string.newpwd_special_character));
        } else if (password.length() < 6 || password.length() > 16) {
            ToastUtils.showShort(this, getResources().getString(R.string.input_password_register));
        } else {
            // The loading dialog opened here is dismissed by the handler when any message arrives,
            // or directly after a parse failure, a null body or a network error.
            LoadDialog.BulidDialog().showDialog(this, getResources().getString(R.string.loading));
            String pass = AESUtils.aesEncrypt(password, Config.AESKey, Config.AESIv);
            // Type is 1 for an email address and 0 otherwise; here the email test comes first, the
            // reverse of the order used in onClick.
            resetUserPass(RegexUtils.isEmail1(phone) ? 1 : 0, phone, code, pass);

        }
    }

    private void resetUserPass(final int type, final String phone, final String code, final String password) {
        OkGo.post("https://user.appvendor.example:8005/AppVendor/User/restUserPass")
                .tag(this)
                .params(ParamConfig.resetUserPass(type, phone, code, password))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        if (result != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(result);
                                int flag = jsonObj.optInt("flag");
                                if (flag == 1) {
                                    // Success is handled 2000 ms later; the loading dialog stays
                                    // up until then, because handleMessage dismisses it only when
                                    // the message arrives, then it shows a toast and finishes.
                                    handler.sendEmptyMessageDelayed(handler_key.CHANGE_SUCCESS.ordinal(), 2000);
                                } else {
                                    Message msg = new Message();
                                    msg.what = handler_key.FAIL.ordinal();
                                    msg.arg1 = jsonObj.optInt("err_code");
                                    handler.sendMessage(msg);
                                }
                            } catch (Exception e) {
                                new RuntimeException();
                                LoadDialog.BulidDialog().dismissDialog();
                                ToastUtils.showShort(ForgetPswActivity.this, getString(R.string.server_error));
                            }
                        } else {
                            LoadDialog.BulidDialog().dismissDialog();
                            ToastUtils.showShort(ForgetPswActivity.this, getString(R.string.server_error));
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LoadDialog.BulidDialog().dismissDialog();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back first closes the overlay if it is showing. Otherwise DEFAULT finishes the activity,
        // and PHONE or EMAIL go back to DEFAULT.
        if (mRlDialog.getVisibility() == View.VISIBLE) {
            mRlDialog.setVisibility(View.GONE);
        } else {
            switch (statuNow) {
                case DEFAULT:
                    finish();
                    break;
                case PHONE:
                case EMAIL:
                    toogleUI(ui_statu.DEFAULT);
                    break;
            }
        }
    }

    /**
     * 消息类
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handler_key key = handler_key.values()[msg.what];
            // Dismissal runs for every message, including each countdown tick.
            LoadDialog.BulidDialog().dismissDialog();
            switch (key) {
                case TICK_TIME:
                    // Counting down from 60, the first tick shows 59 plus the suffix text. After
                    // 60 ticks, about 60 seconds, the count reaches 0; the timer stops and the
                    // button is restored.
                    secondleft--;
                    if (secondleft <= 0) {
                        timer.cancel();
                        mBtnReGetCode.setEnabled(true);
                        mBtnReGetCode.setText(R.string.forget_password_get_verifycode2);
                        mBtnReGetCode.setBackgroundResource(R.drawable.shape_btn_forgetpwd);
                    } else {
                        mBtnReGetCode.setText(String.valueOf(secondleft) + getResources().getText(R.string.forget_password_get_verifycode3));
                    }
                    break;

                case TOAST:
                    // The button stays disabled and the count restarts at 60. The new timer sends
                    // its first tick after 1000 ms and then one every 1000 ms.
                    mBtnReGetCode.setEnabled(false);
                    mBtnReGetCode.setBackgroundResource(R.drawable.shape_btn_forgetpwd);
                    secondleft = 60;
                    if (timer != null) {//重置失败时按钮已重新可点，再次获取验证码先停掉上一个倒计时
                        timer.cancel();
                    }
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(handler_key.TICK_TIME.ordinal());
                        }
                    }, 1000, 1000);
                    break;
                case CHANGE_SUCCESS:
                    ToastUtils.showShort(ForgetPswActivity.this, getResources().getString(R.string.update_scuueed));
                    finish();
                    break;
                case FAIL:
                    mBtnReGetCode.setEnabled(true);
                    // ErrorCode turns err_code into display text, and an empty result shows no
                    // toast. The button is re-enabled for failures from both requests.
                    String errMsg = ErrorCode.getResult(ForgetPswActivity.this, msg.arg1);
                    if (!TextUtils.isEmpty(errMsg)) {
                        ToastUtils.showShort(ForgetPswActivity.this, errMsg);
                    }
                    break;
            }

        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止倒计时，避免解绑后仍更新视图
        if (timer != null) {
            timer.cancel();
        }
        // Dropping all pending messages stops queued ticks and a delayed CHANGE_SUCCESS from
        // running after unbinding; cancelTag then stops the requests that sendCode and
        // resetUserPass tagged with this activity.
        handler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        OkGo.getInstance().cancelTag(this);
    }
}
