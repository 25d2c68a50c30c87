/*
 * Runs the login screen: it pre-fills the id and password from a stored list of past users, lets
 * the user pick or delete entries in a drop-down popup, and sends the id with an AES-encrypted
 * password to the server. The HTTP callback parses the JSON reply, saves the token, cookie and
 * profile data, and posts a message to a main-looper Handler. That handler updates the
 * remembered-user list and either opens MainActivity or shows an error. Two TextWatchers keep
 * mIdString and mPwdString in step with the fields, and the user list mUsers is shared by the
 * handler, the popup adapter and onPause, which writes it back to storage.
 */
package com.example.diqee.diqeenet;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.diqee.diqeenet.APP.Bean.User;
import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.APP.Utils.AESUtils;
import com.example.diqee.diqeenet.APP.Utils.AppManager;
import com.example.diqee.diqeenet.APP.Utils.Config;
import com.example.diqee.diqeenet.APP.Utils.ErrorCode;
import com.example.diqee.diqeenet.APP.Utils.GetBitmap;
import com.example.diqee.diqeenet.APP.Utils.IntentUtils;
import com.example.diqee.diqeenet.APP.Utils.LoadDialog;
import com.example.diqee.diqeenet.APP.Utils.NetworkUtils;
import com.example.diqee.diqeenet.APP.Utils.ParamConfig;
import com.example.diqee.diqeenet.APP.Utils.PreferencesUtils;
import com.example.diqee.diqeenet.APP.Utils.PublicParams;
import com.example.diqee.diqeenet.APP.Utils.ReadBitmap;
import com.example.diqee.diqeenet.APP.Utils.StringUtils;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.Utils.UseLoginInfoget;
import com.example.diqee.diqeenet.APP.Views.TitleBar;
import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;

import java.security.SecureRandom;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The activity is both the item listener of the popup list and the popup's dismiss listener, so
 * onItemClick and onDismiss serve only the remembered-user drop-down.
 */
public class MainLoginActivity extends BaseActivity implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {
    /**
     * Wraps the same mUsers list, so changes to mUsers followed by notifyDataSetChanged appear in
     * the drop-down.
     */
    private MyAapter mAdapter;
    @Bind(R.id.title_login)
    TitleBar mTitleLogin;
    @Bind(R.id.et_UserCount)
    EditText mEtUserCount;
    @OnClick({R.id.login_more_user, R.id.bt_login, R.id.tv_Forgot})
    public void onClick(View view) {
        switch (view.getId()) {
            // Creates the popup on first use, after layout, so mLlLogin.getWidth() is meaningful.
            // It opens only if it is closed and at least one saved user exists; the arrow flips up
            // here and back down in onDismiss.
            case R.id.login_more_user:
                if (mPop == null) {
                    initPop();
                }
                if (!mPop.isShowing()&&mUsers.size()>0) {
                    mLoginMoreUser.setImageResource(R.drawable.arrow_up);
                    // The popup is 4 pixels narrower, so an x offset of 2 centres it: for a
                    // 600-pixel-wide mLlLogin the popup is 596 wide and leaves 2 pixels on each
                    // side, with a 1-pixel gap below.
                    mPop.showAsDropDown(mLlLogin, 2, 1);
                }
                break;
            case R.id.bt_login:
                String userid = mEtUserCount.getText().toString();
                String pass = mEtPassWd.getText().toString();

                // The loading dialog is shown before validation, so every early exit below must
                // dismiss it. Checks run in the order network, empty id, empty password, and the
                // first failure ends the click with a toast.
                LoadDialog.BulidDialog().showDialog(MainLoginActivity.this, getResources().getString(R.string.loading));
                if (!NetworkUtils.isNetworkConnected(MainLoginActivity.this)) {
                    ToastUtils.showShort(this, getResources().getString(R.string.net_error));
                    LoadDialog.BulidDialog().dismissDialog();
                    break;
                }
                if (StringUtils.isEmpty(userid)) {
                    ToastUtils.showShort(this, getResources().getString(R.string.username_not_null));
                    LoadDialog.BulidDialog().dismissDialog();
                    break;
                }

                if (StringUtils.isEmpty(pass)) {
                    ToastUtils.showShort(this, getResources().getString(R.string.oldpwd_not_null));
                    LoadDialog.BulidDialog().dismissDialog();
                    break;
                }
                if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                    // 隐藏软键盘
                    if (getCurrentFocus() != null)
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                // The result is what userLogin sends and what it later stores under passWord and
                // Usepsd.
                String enCodePwd = AESUtils.aesEncrypt(pass, Config.AESKey, Config.AESIv);
                userLogin(userid, enCodePwd);
                break;
            case R.id.tv_Forgot:
                IntentUtils.getInstance().startActivity(this, ForgetPswActivity.class);
                break;
        }
    }

    @Bind(R.id.et_PassWd)
    EditText mEtPassWd;
    @Bind(R.id.tv_showPwd)
    CheckBox mTvShowPwd;
    @Bind(R.id.bt_login)
    Button mBtLogin;
    @Bind(R.id.tv_Forgot)
    TextView mTvForgot;
    @Bind(R.id.ll_login)
    LinearLayout mLlLogin;
    @Bind(R.id.tv_regest)
    TextView mTv_regest;
    @Bind(R.id.login_more_user)
    ImageView mLoginMoreUser;
    @Bind(R.id.login_image)
    LinearLayout login_image;
    private PopupWindow mPop;
    private ListView mUserIdListView;
    private String mIdString;
    private String mPwdString;
    private ArrayList<User> mUsers;
    private ACache mCache;
    private Bitmap mBitmap;
    private Bitmap bitmap;
    /**
     * Message codes are the ordinals, so LOGIN_SUCCESS is 0, LOGIN_FAIL 1 and LOGIN_TIMEOUT 2.
     * Sender and receiver both go through ordinal() and values(), so reordering the constants
     * keeps them consistent.
     */
    private enum handler_key {
        LOGIN_SUCCESS,
        LOGIN_FAIL,
        LOGIN_TIMEOUT,
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sent the
     * message.
     */
    private Handler handler=new Handler(Looper.getMainLooper()){

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // Dismissed first for every outcome, so each case below can assume the loading dialog
            // is gone.
            LoadDialog.BulidDialog().dismissDialog();
            // Maps msg.what back to its constant; a value outside 0..2 would throw
            // ArrayIndexOutOfBoundsException here.
            handler_key key = handler_key.values()[msg.what];
            switch (key) {
                case LOGIN_SUCCESS:
                    boolean mIsSave = true;
                    try {
                        // Removes any entry with the same id before appending, so an id appears
                        // once and the latest login moves to the end. For example, [A, B] after
                        // logging in as A becomes [B, A]. The break right after remove is needed
                        // because advancing a for-each loop over a modified ArrayList throws
                        // ConcurrentModificationException.
                        for (User user : mUsers){
                            if(user.getId().equals(mIdString)){
                                mUsers.remove(user);
                                break;
                            }

                        }
                        if(mIsSave){
                            // Uses the watcher-tracked strings, so the saved password is the plain
                            // text typed in the field, not the encrypted form.
                            User user = new User(mIdString, mPwdString);
                            mUsers.add(user);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(Config.isUserHttp) {
                        PreferencesUtils.putBoolean(MainLoginActivity.this,"isThirdLogin",false);
                        // The photo download runs off the main thread, using the userphoto URL
                        // that onSuccess put in msg.obj. A failure is only logged, and because the
                        // old headImage entry was already removed, none is left.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (mCache.getAsBitmap("headImage") != null) {
                                        mCache.remove("headImage");
                                    }
                                    bitmap = GetBitmap.returnBitMap(String.valueOf(msg.obj));
                                    mCache.put("headImage", bitmap);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();//请求用户头像地址转成bitmap存储在本地
                    }
                    // The URL is cached as a string whether or not the bitmap download ran.
                    mCache.put("headIcon", String.valueOf(msg.obj));
                    Intent intent = new Intent();
                    intent.setClass(MainLoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    // Clears any pending timeout message so no timeout toast follows a decided
                    // result.
                    handler.removeMessages(handler_key.LOGIN_TIMEOUT.ordinal());
                    ToastUtils.showShort(MainLoginActivity.this,getResources().getString(R.string.login_succeed));
                    // Called after startActivity, so MainActivity is already requested when
                    // finishAllActivity closes the activities AppManager tracks.
                    AppManager.getAppManager().finishAllActivity();
                    break;
                case LOGIN_FAIL:
                    handler.removeMessages(handler_key.LOGIN_TIMEOUT.ordinal());
                    // arg1 carries the server err_code set in onSuccess; a code that ErrorCode
                    // maps to an empty string shows no toast.
                    String errMsg = ErrorCode.getResult(MainLoginActivity.this, msg.arg1);
                    if (!TextUtils.isEmpty(errMsg)) {
                        ToastUtils.showShort(MainLoginActivity.this, errMsg);
                    }
                    break;
                case LOGIN_TIMEOUT:
                    handler.removeMessages(handler_key.LOGIN_TIMEOUT.ordinal());
                    ToastUtils.showShort(MainLoginActivity.this,getResources().getString(R.string.login_timeout));
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainlogin);
        ButterKnife.bind(this);
        // Set before init and loadUseList, and before any login can start, because the handler and
        // the network callback both use it.
        mCache=ACache.get(this);
        init();
        // Must run after ButterKnife.bind because it writes to the bound fields, and before any
        // login_more_user click because initPop uses the ListView it creates.
        loadUseList();
    }

    private void init() {
        // Kept in a field so onDestroy can recycle it.
        mBitmap=ReadBitmap.readBitMap(this,R.drawable.pic_bg1_hhdpi);
        login_image.setBackground(new BitmapDrawable(mBitmap));
        //下划线
        mTvForgot.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTv_regest.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTitleLogin.setLeftImageResource(R.drawable.arrow_left);
        mTitleLogin.setTitle(getResources().getString(R.string.login));
        mTitleLogin.setTitleSize(16);
        mTitleLogin.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTvShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checked shows the password as plain text and relabels the box for hiding;
                // unchecked masks it again. Changing the transformation method can move the
                // cursor, so the selection is put back at the end of the text afterwards.
                if(isChecked){
                    mEtPassWd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mTvShowPwd.setText(getResources().getString(R.string.hidden_psw));
                }else{
                    mEtPassWd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mTvShowPwd.setText(getResources().getString(R.string.show_password));
                }
                mEtPassWd.setSelection(mEtPassWd.getText().length());
            }
        });
        mEtUserCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                 // Any id shorter than 11 characters clears the password field, so deleting one
                 // digit of an 11-character id wipes the password. Code that fills both fields
                 // must set the id first and the password second, as loadUseList and onItemClick
                 // do.
                 mIdString=s.toString();
                 if(s.length()<11){
                     mEtPassWd.setText("");
                 }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mEtPassWd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Kept current on each edit; the success handler saves this value with mIdString
                // into mUsers.
                mPwdString=s.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /*
    初始化PopWin
     */
    public void initPop() {
        // The popup is 4 pixels narrower than mLlLogin and focusable, so it takes touches and key
        // events while open. It relies on mUserIdListView having been built by loadUseList.
        int width = 4;
        mPop = new PopupWindow(mUserIdListView , mLlLogin.getWidth() - width, WindowManager.LayoutParams.WRAP_CONTENT, true);//获得popwindow
        mPop.setOnDismissListener(this);
        //设置popwindow点击外部能够隐藏
        mPop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

    }

    //加载listview列表
    private void loadUseList() {
        // The first saved entry pre-fills the form; the null check covers getUserList returning
        // null, which leaves the fields empty.
        mUsers = UseLoginInfoget.getUserList(this);
        if (mUsers != null && mUsers.size() > 0) {
            mEtUserCount.setText(mUsers.get(0).getId());
            mEtPassWd.setText(mUsers.get(0).getPwd());
            mEtUserCount.setSelection(mUsers.get(0).getId().length());
        }
        LinearLayout mView = (LinearLayout) getLayoutInflater().inflate(R.layout.userifo_listview, null);
        // The ListView is detached from its inflated parent because a view that still has a parent
        // cannot become the PopupWindow content in initPop.
        mUserIdListView = (ListView) mView.findViewById(android.R.id.list);
        mView.removeView(mUserIdListView);
        mUserIdListView.setOnItemClickListener(this);
        mAdapter = new MyAapter(mUsers);

        mUserIdListView.setAdapter(mAdapter);
        mTv_regest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.getInstance().startActivity(MainLoginActivity.this, RegisterActivity.class);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        //替换账号密码
        mEtUserCount.setText(mUsers.get(position).getId());
        // Set after the id because the id watcher clears the password whenever the id is shorter
        // than 11 characters.
        mEtPassWd.setText(mUsers.get(position).getPwd());
        //关闭popwindow
        mPop.dismiss();

    }

    @Override
    protected void onPause() {
        super.onPause();
        //保存列表数据
        try {
            // Runs on every pause, so deletions made in the drop-down and the list update from a
            // login are stored even if the activity is then killed; a failed save is only logged.
            UseLoginInfoget.saveUserList(MainLoginActivity.this, mUsers);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDismiss() {
        mLoginMoreUser.setImageResource(R.drawable.arrow_down);

    }

    /**
     * Sends one POST tagged with this activity so onDestroy can cancel it. The cookie is a fixed
     * prefix plus a random double scaled into 0..10; it is sent as a header and stored on success.
     */
    private void userLogin(final String userid, final String pass) {
        //定义用户cookie
        final String cookie="mCookie"+new SecureRandom().nextDouble()*10;
        //添加cookie头
        HttpHeaders headers=new HttpHeaders();
        headers.put("cookie",cookie);
        OkGo.post("https://api.vendor.example:8005/App/User/Userlogin").tag(this)
                .params(ParamConfig.userLogin(userid, pass))
                .headers(headers)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        // A reply counts as success only when flag is 1; optInt gives 0 for a
                        // missing flag, which takes the failure branch with err_code, also 0 if
                        // absent. getString and getInt throw on missing USERVO fields, landing in
                        // the catch, which dismisses the dialog and shows the server-error toast
                        // instead of posting a message.
                        if(result!=null){
                            try {
                                JSONObject jsonObj=new JSONObject(result);
                                int flag = jsonObj.optInt("flag");
                                Message msg=new Message();
                                if (flag==1){
                                    //存储到token
                                    String token=jsonObj.optString("TOKEND");
                                    PreferencesUtils.putString(MainLoginActivity.this,"token",token);
                                    mCache.put("UseCountLogin", userid);
                                    mCache.put("Usepsd",pass);
                                    // USERVO is read as a string and parsed into its own object to
                                    // get id, nikename and userphoto.
                                    JSONObject userVo = new JSONObject(jsonObj.getString("USERVO"));
                                    PreferencesUtils.putString(MainLoginActivity.this,"cookie",cookie);
                                    PreferencesUtils.putString(MainLoginActivity.this,"passWord",pass);
                                    PreferencesUtils.putInt(MainLoginActivity.this,"login_id",userVo.getInt("id"));
                                    if(mCache.getAsString("nikeName")!=null){
                                        mCache.remove("nikeName");
                                    }
                                    mCache.put("nikeName",userVo.getString("nikename"));
                                    // The photo URL reaches the handler through msg.obj.
                                    msg.obj=userVo.getString("userphoto");
                                    PublicParams pb=new PublicParams(null);
                                    pb.initLogin(userid);
                                    msg.what = handler_key.LOGIN_SUCCESS.ordinal();
                                }else {
                                    msg.what = handler_key.LOGIN_FAIL.ordinal() ;
                                    msg.arg1 = jsonObj.optInt("err_code");

                                }
                                handler.sendMessage(msg);
                            } catch (Exception e) {
                                new RuntimeException();
                                LoadDialog.BulidDialog().dismissDialog();
                                ToastUtils.showShort(MainLoginActivity.this,getString(R.string.server_error));
                            }
                        }else{
                            ToastUtils.showShort(MainLoginActivity.this,getString(R.string.server_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Transport errors dismiss the dialog here because no message reaches the
                        // handler on this path.
                        LoadDialog.BulidDialog().dismissDialog();
                        ToastUtils.showShort(MainLoginActivity.this,getResources().getString(R.string.net_error));
                    }
                });
    }
    //自定义listview的适配器
    private class MyAapter extends ArrayAdapter<User> {

        /**
         * Resource id 0 is passed because getView inflates listview_item itself and never uses
         * ArrayAdapter's default row creation.
         */
        private MyAapter(ArrayList<User> users) {
            super(MainLoginActivity.this, 0, users);
        }

        @NonNull
        @Override
        public View getView(final int position, View convertView, @NonNull ViewGroup parent) {

            // Rows are reused, so the text and the delete listener are set again on each call and
            // a recycled row never keeps an old position.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.listview_item, null);
            }
            TextView mTextView = (TextView) convertView.findViewById(R.id.listview_userid);
            mTextView.setText(getItem(position).getId());
            ImageView mDeleteUser = (ImageView) convertView.findViewById(R.id.login_delete_user);
            mDeleteUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Deleting the entry whose id is in the form also clears both fields and the
                    // tracked strings, so the form no longer shows the removed account. Removing
                    // from mUsers changes the adapter's own list, and notifyDataSetChanged redraws
                    // the drop-down.
                    if(getItem(position).getId().equals(mIdString)){
                        mIdString="";
                        mPwdString="";
                        mEtUserCount.setText(mIdString);
                        mEtPassWd.setText(mPwdString);
                    }
                    mUsers.remove(getItem(position));
                    mAdapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each bitmap is recycled and nulled only while still live; the null check also covers a
        // photo download that never finished.
        if (bitmap != null && !bitmap.isRecycled()) {
            //回收并且置为null
            bitmap.recycle();
            bitmap = null;
        }
        if (mBitmap != null && !mBitmap.isRecycled()) {
            //回收并且置为null
            mBitmap.recycle();
            mBitmap = null;
        }
        // Cancels any login request still in flight, so its callback does not touch views after
        // unbind clears them.
        OkGo.getInstance().cancelTag(this);
        ButterKnife.unbind(this);
    }
}
