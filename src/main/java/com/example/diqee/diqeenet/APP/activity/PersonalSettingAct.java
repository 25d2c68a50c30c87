/*
 * Shows and edits the logged-in user's profile: avatar, nickname, sex, user id and the phone/email
 * binding. onCreate reads the account from ACache under "UseCountLogin", and only when it is
 * present does initData fill the views. When Config.isUserHttp is set they come from the cache;
 * otherwise they come from a LitePal UseBean row whose phoneNum is that account. onClick opens the
 * image picker (request 100), the nickname editor (101) or the sex popup. In server mode,
 * onActivityResult sends edits through OkGo; the callbacks update ACache and post same-numbered
 * messages to a main-looper handler that refreshes the views. In local mode it writes them to the
 * UseBean row with updateAll.
 */
package com.example.diqee.diqeenet.APP.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.diqee.diqeenet.APP.Bean.UseBean;
import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.APP.Utils.Config;
import com.example.diqee.diqeenet.APP.Utils.ErrorCode;
import com.example.diqee.diqeenet.APP.Utils.GetBitmap;
import com.example.diqee.diqeenet.APP.Utils.LogUtil;
import com.example.diqee.diqeenet.APP.Utils.ParamConfig;
import com.example.diqee.diqeenet.APP.Utils.PreferencesUtils;
import com.example.diqee.diqeenet.APP.Utils.ScreenUtil;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.Utils.Utils;
import com.example.diqee.diqeenet.APP.Views.CircleImageView;
import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.APP.helper.GlideImageLoader;
import com.example.diqee.diqeenet.ForgetPswActivity;
import com.example.diqee.diqeenet.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class PersonalSettingAct extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and set back to null by
     * ButterKnife.unbind in onDestroy. Touching them outside that window gives null.
     */
    @Bind(R.id.ivBack)
    ImageView mIvBack;
    @Bind(R.id.more)
    TextView mMore;
    @Bind(R.id.linkto_net)
    TextView mLinktoNet;
    @Bind(R.id.rlTop)
    RelativeLayout mRlTop;
    @Bind(R.id.iv_userhead)
    CircleImageView mIvUserhead;
    @Bind(R.id.ll_setUserHead)
    LinearLayout mLlSetUserHead;
    @Bind(R.id.textView6)
    TextView mTextView6;
    @Bind(R.id.mtv_nickname)
    TextView mTvNickname;
    @Bind(R.id.ll_setUserName)
    LinearLayout mLlSetUserName;
    @Bind(R.id.ll_setPsw)
    LinearLayout mLlSetPsw;
    @Bind(R.id.tv_sex)
    TextView mTvSex;
    @Bind(R.id.ll_setUserSex)
    LinearLayout mLlSetUserSex;
    @Bind(R.id.tv_head_id)
    TextView mTv_head_id;
    @Bind(R.id.tv_head_nickname)
    TextView mTv_head_nikename;
    @Bind(R.id.tv_phone_num)
    TextView mTv_phone_num;
    @Bind(R.id.tv_email_num)
    TextView mTv_eamil_num;
    // 用于记录当前用户的登录账号
    private String UseCount;
    // 设置数据库使用
    private UseBean use = new UseBean();
    // 设置本地数据缓存
    private ACache mCache;

    /**
     * The order matters. setContentView must come before ButterKnife.bind, because the binder
     * throws when a required view is missing. mCache must exist before the account is read. With
     * no stored account, initData is skipped and the views keep their layout defaults.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_set_live);
        ButterKnife.bind(this);
        mCache = ACache.get(this);
        UseCount = mCache.getAsString("UseCountLogin");
        if (UseCount != null)
            initData();
    }

    /**
     * The LitePal query runs in both modes. In server mode it only supplies the sex and decides
     * whether a row must be created; in local mode it is the whole source of the profile.
     */
    private void initData() {
        List<UseBean> mDestList = DataSupport.where("phoneNum = ?", UseCount).
                find(UseBean.class);
        // Server mode. The user id, nickname and avatar bitmap all come from ACache entries that
        // other code is expected to have stored at login.
        if (Config.isUserHttp) {
            boolean isThirdLogin = PreferencesUtils.getBoolean(this, "isThirdLogin");
            String userId = mCache.getAsString("UseCountLogin");
            String nikeName = mCache.getAsString("nikeName");
            Bitmap headImage = mCache.getAsBitmap("headImage");
            // If no avatar bitmap is cached, the bundled squarehead image is shown.
            if (headImage != null)
                mIvUserhead.setImageBitmap(headImage);
            else mIvUserhead.setImageResource(R.mipmap.squarehead);

            // For a third-party login, both binding rows show the same string resource and the
            // user id line is hidden. It is made INVISIBLE rather than GONE, so the layout keeps
            // its space.
            if (isThirdLogin) {
                mTv_phone_num.setText(getResources().getString(R.string.bingdind));
                mTv_eamil_num.setText(getResources().getString(R.string.bingdind));
                mTv_head_id.setVisibility(View.INVISIBLE);
                // A view holds one click listener, so this replaces the one ButterKnife attached.
                // The ll_setPsw case in onClick, which opens ForgetPswActivity, no longer runs for
                // this user; a toast shows instead.
                mLlSetPsw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showShort(PersonalSettingAct.this, getResources().
                                getString(R.string.sorry_notdo_it));
                    }
                });
            } else {
                mTv_head_id.setText(getResources().getString(R.string.userid) + userId);
                if (UseCount.contains("@")) {
                    mTv_phone_num.setText(getResources().getString(R.string.bingdind));
                    mTv_eamil_num.setText(UseCount);
                } else {
                    mTv_phone_num.setText(UseCount);
                    mTv_eamil_num.setText(getResources().getString(R.string.bingdind));
                }
            }

            mTv_head_nikename.setText(getResources().getString(R.string._nickname) + nikeName);
            mTvNickname.setText(nikeName);
            // A row is created with just phoneNum when none exists. Later sex, avatar and nickname
            // edits all use updateAll("phoneNum = ?", UseCount), which changes nothing when no row
            // matches.
            if (mDestList.isEmpty()) {
                use.setPhoneNum(UseCount);
                use.save();
            } else mTvSex.setText(mDestList.get(0).getSex());
        } else {
            // Local mode fills each view only when the first matching row has that value. The
            // avatar is loaded only if the stored path still exists as a file, so a deleted
            // picture leaves the layout's default image.
            if (!mDestList.isEmpty()) {
                if (mDestList.get(0).getHeadPic() != null) {
                    Log.d("tag", "====HeadPic" + mDestList.get(0).getHeadPic());
                    if (Utils.fileIsExists(mDestList.get(0).getHeadPic())) {
                        // DiskCacheStrategy.SOURCE makes Glide cache the original file data rather
                        // than the resized result.
                        Glide.with(this).load(mDestList.get(0).getHeadPic()).
                                diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mIvUserhead);
                    }
                }
                if (mDestList.get(0).getUseName() != null) {
                    Log.d("tag", "====UseName" + mDestList.get(0).getUseName());
                    mTvNickname.setText(mDestList.get(0).getUseName());
                }
                if (mDestList.get(0).getSex() != null) {
                    Log.d("tag", "====Sex" + mDestList.get(0).getSex());
                    mTvSex.setText(mDestList.get(0).getSex());
                }
            } else {
                Log.d("tag", "本地数据不存在该数据");
                use.setPhoneNum(UseCount);
                // The toast reports whether LitePal's save of the new row succeeded.
                if (use.save()) {
                    Toast.makeText(this, "加载成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Only the seven listed ids reach this method. The phone and email rows just toast that the
     * action is not supported.
     */
    @OnClick({R.id.ivBack, R.id.iv_userhead, R.id.ll_setUserName,
            R.id.ll_setUserPhoone, R.id.ll_setEmail, R.id.ll_setPsw, R.id.ll_setUserSex})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.iv_userhead:
                // ImagePicker is a shared instance, so it is set up again on every tap. It allows
                // one picture, with the camera offered. It shows a rectangular 800 by 800 crop
                // frame and saves the crop at 1000 by 1000. The result comes back in
                // onActivityResult under request code 100.
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
                imagePicker.setMultiMode(false); // 关闭多选模式
                //设置裁剪时候保存宽高的一个比例
                imagePicker.setSaveRectangle(true);  // 保存宽高的一个比例
                imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //样式矩形框
                //设置矩形框的宽高
                imagePicker.setFocusWidth(800);   // 矩形框的宽高
                imagePicker.setFocusHeight(800);
                //保存文件的宽高
                imagePicker.setOutPutX(1000);  // 最终截取的照片的文件保存的宽高，
                imagePicker.setOutPutY(1000);
                imagePicker.setShowCamera(true);  // 设置为展示相机的图片
                imagePicker.setSelectLimit(1);    // 设置选择数量限制1张
                imagePicker.setCrop(true);        // 设置是否允许裁剪
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.ll_setUserName:
                // The current cached nickname is passed so the editor can show it. The edited text
                // returns under request code 101 as the extra "result".
                Intent nikeNameItent = new Intent(this, PersonalSetNameAct.class);
                nikeNameItent.putExtra("modifyNikeName",mCache.getAsString("nikeName"));
                startActivityForResult(nikeNameItent, 101);
                break;
            case R.id.ll_setUserPhoone:
                ToastUtils.showShort(this, getResources().getString(R.string.sorry_notdo_it));
                break;
            case R.id.ll_setEmail:
                ToastUtils.showShort(this, getResources().getString(R.string.sorry_notdo_it));
                break;
            case R.id.ll_setPsw:
                startActivity(new Intent(this, ForgetPswActivity.class));
                break;
            case R.id.ll_setUserSex:
                showCenterPopupWindow(view);
                break;
        }
    }


    /**
     * Opens a sex picker centred over the screen. It is 220dp tall and as wide as the screen minus
     * 20dp: on a 1080px-wide screen where dp2px(20) is 60px, it is 1020px wide. The activity
     * window is dimmed to alpha 0.5 while it shows and restored on dismiss.
     */
    public void showCenterPopupWindow(View view) {
        Log.d("tag", "=========" + ScreenUtil.dp2px(this, 1000));
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_selectsex, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ScreenUtil.getScreenWidth(this) - ScreenUtil.dp2px(this, 20), ScreenUtil.dp2px(this, 220));
        ImageView ivCancel = (ImageView) contentView.findViewById(R.id.ivCancel);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        RadioGroup radioGroup = (RadioGroup) contentView.findViewById(R.id.radioGroup);
        // The sex is stored as the checked button's label text. It is written only to the local
        // UseBean rows, even in server mode. Selecting an option also closes the popup, so one tap
        // completes the edit.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioButtonId = group.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) contentView.findViewById(radioButtonId);
                Log.d("tag", "=============" + rb.getText());
                use.setSex(rb.getText().toString());
                use.updateAll("phoneNum = ?", UseCount);
                popupWindow.dismiss();
                mTvSex.setText(rb.getText());
            }
        });
        // Focusable lets the popup take input such as the back key. The fully transparent
        // background keeps the popup's own layout look.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The same LayoutParams object is kept so the dismiss listener can set alpha back to 1 on
        // exactly what was dimmed. Dismissing through the cancel icon, a radio choice or back all
        // undim the window.
        final WindowManager.LayoutParams wlBackground = getWindow().getAttributes();
        wlBackground.alpha = 0.5f;     //0.0-1.0
        getWindow().setAttributes(wlBackground);
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                wlBackground.alpha = 1f;
                getWindow().setAttributes(wlBackground);
            }
        });
//        设置动画
        popupWindow.setAnimationStyle(R.style.DialogTheme);
//        设置Gravity，让它显示在中间
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }


    /**
     * The requestCode identifies which screen is returning. It is 100 for the image picker started
     * from the avatar and 101 for the nickname editor.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // data is null when the picker returns without a selection, and nothing changes
                // then.
                if (data != null) {
                    ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    //拿到图片的路径
                    String path = items.get(0).path;
                    Log.d("tag", path);
                    //修改服务器的的头像
                    if (Config.isUserHttp && !TextUtils.isEmpty(path)) {
                        modifyHeadImage(path);
                    } else {  // 保存到本地
                        use.setHeadPic(path);
                        use.updateAll("phoneNum = ?", UseCount);
                        Glide.with(this).load(path).diskCacheStrategy(DiskCacheStrategy.SOURCE).
                                into(mIvUserhead);
                    }
                }
                break;
            case 101:
                // The nickname is used only when the editor returned RESULT_OK with a non-null
                // "result". Surrounding spaces are trimmed, so " Tom " becomes "Tom".
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String result = bundle.getString("result");
                    if (result != null) {
                        result = result.trim();
                        // In server mode the screen is updated later by the handler's case 101,
                        // once the server accepts the name. In local mode the view and the row
                        // change at once.
                        if(Config.isUserHttp){
                            modifyNikeName(result);
                        }else {
                            mTvNickname.setText(result);
                            use.setUseName(result);
                            use.updateAll("phoneNum = ?", UseCount);
                        }
                    }
                }
                break;
        }
    }


    /**
     * Sends the nickname with the stored token and the cookie header. The request is tagged with
     * this activity so onDestroy can cancel it.
     */
    private void modifyNikeName(final String nikeName) {
        final String token = PreferencesUtils.getString(this,"token");
        OkGo.post("https://user.example:8005/Service/User/modifyUser")//
                .tag(this)//
                .headers(getHeaders())//
                .params(ParamConfig.modifyUser(token,nikeName))//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(s);
                                LogUtil.d("modifyNikeName：" + jsonObj);
                                // flag 1 means success. Any other flag turns err_code into text
                                // through ErrorCode, and the text is shown only when it is
                                // non-empty. A body that is not JSON is caught and only printed.
                                if (jsonObj.optInt("flag") == 1) {
                                    // The nickname travels in msg.obj to the handler's case 101.
                                    // That case updates the "nikeName" cache entry and both
                                    // nickname views in one place.
                                    Message msg = new Message();
                                    msg.obj = nikeName;
                                    msg.what = 101;
                                    handler.sendMessage(msg);
                                } else {
                                    String errMsg = ErrorCode.getResult(PersonalSettingAct.this, jsonObj.optInt("err_code"));
                                    if (!TextUtils.isEmpty(errMsg))
                                        ToastUtils.showShort(PersonalSettingAct.this, errMsg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else
                            ToastUtils.showShort(PersonalSettingAct.this, getString(R.string.server_error));
                    }

                });
    }

    /**
     * Uses the same endpoint as the nickname change, with an empty nickname and the picked file
     * attached as the multipart part "userPhoto".
     */
    private void modifyHeadImage(final String path) {
        final String token = PreferencesUtils.getString(this,"token");
        OkGo.post("https://user.example:8005/Service/User/modifyUser")//
                .tag(this)//
                .headers(getHeaders())//
                .params(ParamConfig.modifyUser(token,""))//
                .params("userPhoto",new File(path))//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(s);
                                if (jsonObj.optInt("flag") == 1) {
                                    // getString throws if "result" is missing. The catch below
                                    // then skips the cache update, so the avatar is not refreshed.
                                    String result = jsonObj.getString("result");
                                    if(!path.isEmpty()){
                                        // The old bitmap entry is dropped before the new one is
                                        // stored under the same key.
                                        if(mCache.getAsBitmap("headImage") != null){
                                            mCache.remove("headImage");
                                        }
                                        // "headIcon" is replaced with the server's result only
                                        // when a value was already cached; otherwise it stays
                                        // unset.
                                        if(mCache.getAsString("headIcon") != null){
                                            mCache.remove("headIcon");
                                            mCache.put("headIcon",result);
                                        }

                                        // The bitmap stored under "headImage" is decoded from the
                                        // local file, not fetched back from the server. Message
                                        // 100 then shows it from the cache.
                                        mCache.put("headImage",GetBitmap.decodeUriAsBitmap(path));
                                        handler.sendEmptyMessage(100);
                                    }
                                } else {
                                    String errMsg = ErrorCode.getResult(PersonalSettingAct.this, jsonObj.optInt("err_code"));
                                    if (!TextUtils.isEmpty(errMsg))
                                        ToastUtils.showShort(PersonalSettingAct.this, errMsg);
                                }
                            } catch (Exception e) {
                                new RuntimeException();
                            }
                        } else
                            ToastUtils.showShort(PersonalSettingAct.this, getString(R.string.server_error));
                    }

                });
    }


    /**
     * Bound to the main looper, so view updates here run on the UI thread. Case 100 refreshes the
     * avatar and case 101 the nickname; the numbers match the request codes that started each
     * edit.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    Bitmap headImage = mCache.getAsBitmap("headImage");
                    mIvUserhead.setImageBitmap(headImage);
                    ToastUtils.showShort(PersonalSettingAct.this, getResources().getString(R.string.update_scuueed));
                    break;
                case 101:
                    // The old cache entry is removed before putting the new value under the same
                    // key. The name shown in both views is then the one the server accepted.
                    if(mCache.getAsString("nikeName") != null){
                        mCache.remove("nikeName");
                    }
                    String nike = String.valueOf(msg.obj);
                    mCache.put("nikeName",nike);
                    mTvNickname.setText(nike);
                    mTv_head_nikename.setText(getResources().getString(R.string._nickname)+ nike);
                    ToastUtils.showShort(PersonalSettingAct.this, getResources().getString(R.string.update_scuueed));
                    break;
            }
        }
    };

    /**
     * Each profile request sends the cookie saved in preferences as the "cookie" header.
     */
    private HttpHeaders getHeaders() {
        HttpHeaders headers = new HttpHeaders();
        String cookie = PreferencesUtils.getString(this,"cookie");
        headers.put("cookie", cookie);
        return headers;
    }


    /**
     * Requests tagged with this activity are cancelled before unbind clears the fields. This keeps
     * a late server reply from updating views that are gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        ButterKnife.unbind(this);
    }

}
