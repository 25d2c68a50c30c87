/*
 * Registration screen where the user enters a phone number or email, asks the server for a
 * verification code, then submits that code with a password to create an account. onClick
 * dispatches taps: the get-code button calls sendCode, and the register button calls doRegister,
 * which validates input, AES-encrypts the password and passes it to userRegist. Both network
 * callbacks report their results by posting handler_key ordinals to a main-looper Handler, which
 * runs a 60-second countdown on the get-code button, shows error toasts, and on success opens
 * MainLoginActivity and closes this screen. The countdown Timer, the Handler queue, the background
 * bitmap and the pending requests tagged with this activity are all released in onDestroy.
 */
package com.example.diqee.diqeenet;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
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
import com.example.diqee.diqeenet.APP.Utils.IntentUtils;
import com.example.diqee.diqeenet.APP.Utils.LoadDialog;
import com.example.diqee.diqeenet.APP.Utils.MyInputFilter;
import com.example.diqee.diqeenet.APP.Utils.NetworkUtils;
import com.example.diqee.diqeenet.APP.Utils.ParamConfig;
import com.example.diqee.diqeenet.APP.Utils.ReadBitmap;
import com.example.diqee.diqeenet.APP.Utils.RegexUtils;
import com.example.diqee.diqeenet.APP.Utils.StringUtils;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.Views.TitleBar;
import com.example.diqee.diqeenet.APP.Views.ToggleSwitchView;
import com.example.diqee.diqeenet.APP.activity.CountryActivity;
import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * PackageName : com.example.diqee.diqeenet
 */
public class RegisterActivity extends BaseActivity {
    /**
     * The constants travel as msg.what ordinals and are decoded with values()[what], so senders
     * and the handler both depend on this declaration order.
     */
    private enum handler_key {
        TICK_TIME,
        REG_SUCCESS,
        REG_FAIL,
        TOAST
    }
    /**
     * Starts false, so the password field begins masked; each tap on the switch flips it.
     */
    private boolean pswVisible;
    @Bind(R.id.regiest_image)
    LinearLayout regiest_image;
    @Bind(R.id.title_register)
    TitleBar mTitleRegister;
    @Bind(R.id.tv_phoneCode)
    TextView mTvPhoneCode;
    @Bind(R.id.tv_phoneCountry)
    TextView mTvPhoneCountry;
    @Bind(R.id.rl_areaChoose)
    RelativeLayout mRlAreaChoose;
    @Bind(R.id.iv_phoneregister)
    ImageView mIvPhoneregister;
    @Bind(R.id.btn_getCode)
    Button mBtnGetCode;
    @Bind(R.id.ll_phoneregister)
    LinearLayout mLlPhoneregister;
    @Bind(R.id.et_PassWdregister)
    EditText mEtPassWdregister;
    @Bind(R.id.btn_register)
    Button mBtnRegister;
    @Bind(R.id.et_phoneregister)
    EditText mEtPhoneregister;
    @Bind(R.id.tbPswFlag)
    ToggleSwitchView mTbPswFlag;
    @Bind(R.id.ll_register)
    LinearLayout mLlRegister;
    @Bind(R.id.iv_yanzhengmaregister)
    ImageView mIvYanzhengmaregister;
    @Bind(R.id.et_yanzhengmaregister)
    EditText mEtYanzhengmaregister;
    @Bind(R.id.rl_yanzhengmaregister)
    RelativeLayout mRlYanzhengmaregister;
    @Bind(R.id.ll_yanzhengmaregister)
    LinearLayout mLlYanzhengmaregister;

    /**
     * Holds the countdown currently running; getTimeTask replaces it, and it is cancelled when the
     * count reaches zero and in onDestroy.
     */
    Timer timer;
    /**
     * Seconds still to wait before another code can be requested; getTimeTask resets it to 60 and
     * each TICK_TIME takes one off.
     */
    int secondleft = 60;
    /**
     * 创建Handler收到消息
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message closes the loading dialog, which is how the dialog opened by
            // userRegist gets closed after REG_SUCCESS or REG_FAIL; on countdown ticks the call
            // has nothing to close.
            LoadDialog.BulidDialog().dismissDialog();
            switch (handler_key.values()[msg.what]) {
                case TICK_TIME: {
                    // Worked count: after a successful send, getTimeTask sets 60 and sendCode
                    // posts one TICK_TIME at once, giving 59; the Timer then ticks every second,
                    // so the value reaches 0 and the button is re-enabled about 59 seconds later.
                    secondleft--;
                    if (secondleft <= 0) {
                        timer.cancel();
                        mBtnGetCode.setEnabled(true);
                        mBtnGetCode.setText(getResources().getString(R.string.forget_password_get_verifycode2));
                        mBtnGetCode.setTextColor(getResources().getColor(R.color.white));
                        mBtnGetCode.setBackgroundResource(R.drawable.btn_shape_login_click);
                    } else {
                        mBtnGetCode.setEnabled(false);
                        // Shows the remaining count followed by a resource suffix, for example 59
                        // followed by that string.
                        mBtnGetCode.setText(secondleft + getResources().getString(R.string.forget_password_get_verifycode3));
                        mBtnGetCode.setTextColor(Color.parseColor("#777777"));
                        mBtnGetCode.setBackgroundResource(R.drawable.layout_shape);
                    }
                    break;
                }
                case REG_SUCCESS: {
                    ToastUtils.showShort(RegisterActivity.this, getResources().getString(R.string.register_succeed));
                    //注册成功，跳转到登录页面并关闭当前页面
                    IntentUtils.getInstance().startActivity(RegisterActivity.this, MainLoginActivity.class);
                    // Finishing the activity means Back from the login screen does not return to
                    // this form.
                    RegisterActivity.this.finish();
                    break;
                }
                case REG_FAIL: {
                    // arg1 carries the server's err_code; ErrorCode turns it into text, and an
                    // empty result shows no toast.
                    String errMsg = ErrorCode.getResult(RegisterActivity.this, msg.arg1);
                    if (!TextUtils.isEmpty(errMsg)) {
                        ToastUtils.showShort(RegisterActivity.this, errMsg);
                    }
                    // REG_FAIL comes from both sendCode and userRegist; the get-code button,
                    // disabled when sendCode starts, is re-enabled here only when
                    // Config.isUserHttp is true.
                    if (Config.isUserHttp) {
                        mBtnGetCode.setEnabled(true);
                    }
                    break;
                }
                case TOAST: {
                    ToastUtils.showShort(RegisterActivity.this, String.valueOf(msg.obj));
                    break;
                }
            }
        }
    };
    private Bitmap bitmap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // Binding must come before initView and initEvent, because both read the bound view
        // fields.
        ButterKnife.bind(this);
        initView();
        initEvent();
    }
    private void initView() {
        MyInputFilter myFilter = new MyInputFilter();
        // setFilters replaces any filters already on the field, leaving MyInputFilter as the only
        // one.
        mEtPassWdregister.setFilters(new InputFilter[]{myFilter});
        // The bitmap is kept in a field so onDestroy can recycle it.
        bitmap = ReadBitmap.readBitMap(this, R.drawable.pic_bg1_hhdpi);
        regiest_image.setBackground(new BitmapDrawable(bitmap));
    }

    /**
     * 获取数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the code and country extras that the country picker returns with RESULT_OK; the
        // request code is not checked.
        if (resultCode == RESULT_OK) {
            String Code = data.getStringExtra("code");
            String Country = data.getStringExtra("country");
            mTvPhoneCode.setText(Code);
            mTvPhoneCountry.setText(Country);
        }
    }
    /**
     * 设置监听
     */
    private void initEvent() {
        //设置是否显示密码
        mTbPswFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // changeOpenState receives the state from before the tap, then the flag is flipped
                // and the input type is chosen from the new value.
                mTbPswFlag.changeOpenState(pswVisible);
                pswVisible = !pswVisible;
                if (pswVisible) {
                    mEtPassWdregister.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    mEtPassWdregister.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                // Moves the cursor back to the end of the text after the input type changes.
                mEtPassWdregister.setSelection(mEtPassWdregister.getText().length());
            }
        });
        //设置标签栏
        mTitleRegister.setLeftImageResource(R.drawable.arrow_left);
        mTitleRegister.setTitle(getResources().getString(R.string.fast_register));
        mTitleRegister.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's back arrow behaves like the system Back key.
                onBackPressed();
            }
        });
    }
    @OnClick({R.id.rl_areaChoose, R.id.btn_getCode, R.id.btn_register})
    public void onClick(View view) {
        switch (view.getId()) {
            //选择国家
            case R.id.rl_areaChoose:
                Intent intent = new Intent(this, CountryActivity.class);
                // The chosen code and country come back through onActivityResult.
                startActivityForResult(intent, 1001);
                break;
            case R.id.btn_getCode:
                //获取验证码
                if (!NetworkUtils.isNetworkConnected(this)) {
                    ToastUtils.showShort(this, getResources().getString(R.string.net_error));
                    return;
                }
                String tel = mEtPhoneregister.getText().toString().trim();
                // The mobile pattern is tested first, so input that matches it is sent as type 0
                // and only an email that does not match it is sent as type 1; input matching
                // neither shows a toast and sends nothing.
                if (RegexUtils.isEmail1(tel) || RegexUtils.isMobileSimple(tel)) {
                    if (RegexUtils.isMobileSimple(tel)) {
                        sendCode(0,tel);
                    } else if (RegexUtils.isEmail1(tel)) {
                        sendCode(1,tel);
                    }
                }else {
                    ToastUtils.showShort(this, getResources().getString(R.string.right_email_or_phone));
                }
                break;
            case R.id.btn_register:
                //注册
                //判断是否有网络
                if (!NetworkUtils.isNetworkConnected(this)) {
                    ToastUtils.showShort(this, getResources().getString(R.string.net_error));
                    return;
                }
                doRegister();
                break;

        }
    }
    //----------------------------------注册业务-------------------------------------------------
    private void doRegister() {
        // Checks run in a fixed order and the first failure shows its toast and stops: contact
        // format, empty password, password length, empty code. Because the password is trimmed
        // first, a 5-character password is rejected and a 6-character one passes.
        final String phone = mEtPhoneregister.getText().toString().trim();
        String code = mEtYanzhengmaregister.getText().toString().trim();
        String password = mEtPassWdregister.getText().toString().trim();
        //判断邮箱格式
        if (!RegexUtils.isEmail1(phone) && !RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort(this, getResources().getString(R.string.right_email_or_phone));
        } else if (StringUtils.isEmpty(password)) {
            ToastUtils.showShort(this, getResources().getString(R.string.oldpwd_not_null));
        } else if (!(password.length() >= 6 && password.length() <= 16)) {
            ToastUtils.showShort(this, getResources().getString(R.string.newpwd_length_error));
        } else if(TextUtils.isEmpty(code)){
            ToastUtils.showShort(this, getResources().getString(R.string.empty_verify));
        } else {
            //加密
            String enCodePwd = AESUtils.aesEncrypt(password, Config.AESKey, Config.AESIv);
            //加密传输到服务器
            userRegist(code, phone, enCodePwd);
        }
    }
    /**
     * 获得验证码
     *
     * @param type
     * @param tel
     */
    private void sendCode(int type, final String tel) {
        // Disabled at once so repeated taps cannot send several requests; it is re-enabled by
        // onError, by the parse-failure branch, or by REG_FAIL when Config.isUserHttp is true.
        mBtnGetCode.setEnabled(false);
        OkGo.post("https://user.service.example:8005/App/User/RegistUser").tag(this)
                .params(ParamConfig.getVerificationCode(type, tel))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(s);
                                // optInt gives 0 when flag is missing or not numeric, so such a
                                // reply is handled as a failure.
                                int flag = jsonObj.optInt("flag");
                                Message msg = new Message();
                                if (flag == 1) {
                                    // The Timer is started and the counter reset before the
                                    // TICK_TIME below is sent, so that first message already
                                    // counts down from 60.
                                    getTimeTask();
                                    msg.what = handler_key.TICK_TIME.ordinal();
                                    ToastUtils.showShort(RegisterActivity.this, getResources().getString(R.string.operation));
                                } else {
                                    msg.arg1 = jsonObj.optInt("err_code");
                                    msg.what = handler_key.REG_FAIL.ordinal();
                                }
                                handler.sendMessage(msg);

                            } catch (Exception e) {
                                new RuntimeException();
                                // A reply that is not valid JSON re-enables the button so the user
                                // can try again.
                                mBtnGetCode.setEnabled(true);
                                ToastUtils.showShort(RegisterActivity.this, getString(R.string.server_error));
                            }
                        } else {
                            ToastUtils.showShort(RegisterActivity.this, getString(R.string.server_error));
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mBtnGetCode.setEnabled(true);
                    }
                });
    }
    //计时器
    private void getTimeTask() {
        // Resetting here means a new code request always restarts the countdown from 60 seconds.
        secondleft = 60;
        if (timer != null) {//注册失败时按钮已重新可点，再次获取验证码先停掉上一个倒计时
            timer.cancel();
        }
        timer = new Timer();
        // First run after 1000 ms, then every 1000 ms; the task runs on the Timer's own thread, so
        // it only posts a message and leaves view changes to the handler.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(handler_key.TICK_TIME.ordinal());
            }
        }, 1000, 1000);

    }

    /**
     * 用户注册
     *
     * @param code
     * @param tel
     * @param pwd
     */
    private void userRegist(String code, String tel, String pwd) {
        // The dialog opened here is closed by the handler's next message, or directly on the
        // parse-error, empty-reply and onError paths below.
        LoadDialog.BulidDialog().showDialog(this, getResources().getString(R.string.loading));
        OkGo.post("https://user.service.example:8005/App/User/RegistUserCheck").tag(this)
                .params(ParamConfig.userRegist(code, tel, pwd))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(s);
                                int flag = jsonObj.optInt("flag");
                                // flag 1 means the account was created; any other value is sent as
                                // REG_FAIL with the server's err_code.
                                if (flag == 1) {
                                    handler.sendEmptyMessage(handler_key.REG_SUCCESS.ordinal());
                                } else {
                                    Message msg = new Message();
                                    msg.arg1 = jsonObj.optInt("err_code");
                                    msg.what = handler_key.REG_FAIL.ordinal();
                                    handler.sendMessage(msg);
                                }
                            } catch (Exception e) {
                                new RuntimeException();
                                LoadDialog.BulidDialog().dismissDialog();
                                ToastUtils.showShort(RegisterActivity.this, getString(R.string.server_error));
                            }
                        } else {
                            LoadDialog.BulidDialog().dismissDialog();
                            ToastUtils.showShort(RegisterActivity.this, getString(R.string.server_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Without this the loading dialog would stay open after a network failure,
                        // because no handler message is posted on this path.
                        LoadDialog.BulidDialog().dismissDialog();
                    }
                });
    }
    //------------------------------------注册业务结束-------------------------------------------
    /**
     * Activity销毁时取消网络请求和butterknife解绑
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The background bitmap was decoded in initView and is released here along with the field
        // reference.
        if(bitmap!=null && !bitmap.isRecycled()){

            bitmap.recycle();
            bitmap = null;
        }

        // 停止倒计时，避免解绑后仍更新按钮
        if (timer != null) {
            timer.cancel();
        }
        // Clears queued ticks and results so handleMessage does not run after unbind has set the
        // view fields to null.
        handler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        // Cancels in-flight requests tagged with this activity in sendCode and userRegist, so
        // their callbacks do not run against a destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }
}
