/*
 * Shows the signed-in user's profile screen and sends each menu row to another activity.
 * onCreateView reads the logged-in account from ACache and binds the views with ButterKnife. Only
 * when an account is cached does initData fill the header, either from the cached nickname and
 * avatar when Config.isUserHttp is set, or from a LitePal UseBean record matched by phone number.
 * The settings row is started for result, and a return with request code 1001 reruns initData.
 * Signing out clears the cache, logs out of the chat and push services and returns to
 * LogoActivity, and bitmaps decoded here are recycled when the view is destroyed.
 */
package com.example.diqee.diqeenet.APP.Fragment;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.example.diqee.diqeenet.APP.Utils.LogUtil;
import com.example.diqee.diqeenet.APP.Utils.ReadBitmap;
import com.example.diqee.diqeenet.APP.Utils.Utils;
import com.example.diqee.diqeenet.APP.Views.CircleImageView;
import com.example.diqee.diqeenet.APP.activity.HelpWebAct;
import com.example.diqee.diqeenet.APP.activity.PersonalNewsActivity;
import com.example.diqee.diqeenet.APP.activity.PersonalSettingAct;
import com.example.diqee.diqeenet.APP.activity.UpdatedVersionAct;
import com.example.diqee.diqeenet.AboutAct;
import com.example.diqee.diqeenet.CamHiMoudle.activity.QueryShareEquipmentList;
import com.example.diqee.diqeenet.LogoActivity;
import com.example.diqee.diqeenet.R;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.List;

import org.litepal.crud.DataSupport;

public class PersonalCenterFra extends Fragment {
    /**
     * Account string cached under "UseCountLogin"; null means no login is cached, and then both
     * initData and the sign-out actions are skipped.
     */
    private String useConut;
    private static String title = "PersonalCenterFra";
    private ACache mCache;

    @Bind(R.id.iv_Avatar)
    CircleImageView mIvAvatar;
    @Bind(R.id.tv_income)
    TextView mTvIncome;
    @Bind(R.id.iv_news)
    ImageView mIvNews;
    @Bind(R.id.tv_news)
    TextView mTvNews;
    @Bind(R.id.rl_news)
    RelativeLayout mRlNews;
    @Bind(R.id.iv_setting)
    ImageView mIvSetting;
    @Bind(R.id.tv_setting)
    TextView mTvSetting;
    @Bind(R.id.rl_setting)
    RelativeLayout mRlSetting;
    @Bind(R.id.iv_version)
    ImageView mIvVersion;
    @Bind(R.id.tv_version)
    TextView mTvVersion;
    @Bind(R.id.rl_version)
    RelativeLayout mRlVersion;
    @Bind(R.id.iv_help)
    ImageView mIvHelp;
    @Bind(R.id.tv_help)
    TextView mTvHelp;
    @Bind(R.id.rl_help)
    RelativeLayout mRlHelp;
    @Bind(R.id.iv_about)
    ImageView mIvAbout;
    @Bind(R.id.tv_about)
    TextView mTvAbout;
    @Bind(R.id.rl_about)
    RelativeLayout mRlAbout;
    @Bind(R.id.iv_signout)
    ImageView mIvSignout;
    @Bind(R.id.tv_signout)
    TextView mTvSignout;
    @Bind(R.id.rl_signout)
    RelativeLayout mRlSignout;
    @Bind(R.id.tv_useName)
    TextView mTvUseName;
    @Bind(R.id.tv_useConut)
    TextView mTvUseConut;
    /**
     * One UseBean per fragment instance, used only to save a new local record when no record for
     * the account exists.
     */
    private UseBean use = new UseBean();
    /**
     * Both bitmaps are owned by this fragment and are recycled in onDestroyView.
     */
    private Bitmap bitmap;
    private Bitmap headImage;
    @Bind(R.id.personcenter_iv)
    ImageView personcenter_iv;


    public String getTitle() {
        return title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment5_layout, container, false);
        // The cache is read before binding, but initData runs only after ButterKnife.bind because
        // it writes to the bound views.
        mCache = ACache.get(getActivity());
        useConut = mCache.getAsString("UseCountLogin");
        ButterKnife.bind(this, rootView);
        if (useConut != null) {
            initData();
        }

        return rootView;
    }

    /**
     * Fills the header views; callers must have a non-null useConut and bound views, as
     * onCreateView and the 1001 result path rely on.
     */
    private void initData() {
        //设置背景
        bitmap = ReadBitmap.readBitMap(getActivity(), R.drawable.pic_lianjieketingdingtu_hxhdpi);
        personcenter_iv.setImageBitmap(bitmap);
        // 判断是否联网登陆
        if(Config.isUserHttp) {
            String nikeName = mCache.getAsString("nikeName");
            headImage = mCache.getAsBitmap("headImage");
            if(headImage != null){
                mIvAvatar.setImageBitmap(headImage);
            }
            if(!TextUtils.isEmpty(nikeName)){
                mTvUseName.setText(nikeName);
            }
            // The account label shows the cached account string as it is.
            mTvUseConut.setText(useConut);
        }else {
        // Local mode queries LitePal for UseBean rows whose phoneNum equals the account; a query
        // exception is printed and handled like an empty result.
        List<UseBean> mDestList = null;
        try {
            mDestList = DataSupport.where("phoneNum = ?", useConut).find(UseBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no matching row, a new record holding only the phone number is saved and a toast
        // reports whether save succeeded; the header keeps its defaults.
        if (mDestList == null || mDestList.isEmpty()) {
            Log.d("tag", "本地数据不存在该数据");
            use.setPhoneNum(useConut);
            if (use.save()) {
                Toast.makeText(getActivity(), "加载成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Only the first matching row is used; its avatar path is loaded through Glide only
            // when that file exists on disk, caching the source image.
            if (mDestList.get(0).getHeadPic() != null) {
                Log.d("tag", "====HeadPic" + mDestList.get(0).getHeadPic());
                if (Utils.fileIsExists(mDestList.get(0).getHeadPic())) {
                    Glide.with(this)
                            .load(mDestList.get(0).getHeadPic()) // 加载新图片
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(mIvAvatar);                  // 显示到ImageView中
                }
            }
            if (mDestList != null && mDestList.get(0).getUseName() != null) {
                Log.d("tag", "====UseName" + mDestList.get(0).getUseName());
                mTvUseName.setText(mDestList.get(0).getUseName());
            }

            // Sex is read only for logging and is not shown on screen.
            if (mDestList != null && mDestList.get(0).getSex() != null) {
                Log.d("tag", "====Sex" + mDestList.get(0).getSex());

            }

            // The account label takes the stored phone number, which equals useConut because the
            // query matched on it.
            if (mDestList != null && mDestList.get(0).getPhoneNum() != null) {
                Log.d("tag", "====getPhoneNum" + mDestList.get(0).getPhoneNum());
                mTvUseConut.setText(mDestList.get(0).getPhoneNum());
            }
        }
    }


    }

    /**
     * Request code 1001 comes from the settings row, so returning from settings refreshes the
     * header with any changed name or avatar; other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                initData();
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches on the clicked view's id; only settings uses startActivityForResult, so only it
     * triggers a refresh on return.
     */
    @OnClick({R.id.rl_news, R.id.rl_share, R.id.rl_setting, R.id.rl_help, R.id.rl_version, R.id.rl_about, R.id.rl_signout})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rl_news:
                Intent intent = new Intent(getActivity(), PersonalNewsActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_share:
                Intent shareIntent = new Intent(getActivity(), QueryShareEquipmentList.class);
                startActivity(shareIntent);
                break;
            case R.id.rl_setting:
                Intent settingIntent = new Intent(getActivity(), PersonalSettingAct.class);
                startActivityForResult(settingIntent, 1001);
                break;
            case R.id.rl_help:

                Intent helpIntent = new Intent(getActivity(), HelpWebAct.class);
                startActivity(helpIntent);
                break;
            case R.id.rl_version:
                Intent versionIntent = new Intent(getActivity(), UpdatedVersionAct.class);
                startActivity(versionIntent);
                break;
            case R.id.rl_about:
                Intent aboutIntent = new Intent(getActivity(), AboutAct.class);
                startActivity(aboutIntent);
                break;
            // Sign-out asks for confirmation first; the cancel button has no listener, so it only
            // dismisses the dialog.
            case R.id.rl_signout:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setTitle(getResources().getString(R.string.is_loginout));
                builder.setPositiveButton(getResources().getString(R.string.srue_loginout),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // With no cached account the confirm button does nothing and the
                                // user stays on this screen.
                                if (useConut != null){
                                    // The cache is cleared before anything else, so the
                                    // "UseCountLogin" key is gone and the next screen sees no
                                    // cached login.
                                    mCache.clear();    // 清空缓存
                                    // The chat client logout and the push unregister below both
                                    // finish asynchronously, and their callbacks only log the
                                    // result.
                                    EMClient.getInstance().logout(true, new EMCallBack() {

                                        @Override
                                        public void onSuccess() {
                                            LogUtil.d(useConut+" 退出环信登录成功...");
                                        }

                                        @Override
                                        public void onProgress(int progress, String status) {
                                        }

                                        @Override
                                        public void onError(int code, String message) {
                                            LogUtil.e("退出环信登录失败，错误码："+code);
                                        }
                                    });

                                    // 退出信鸽推送
                                    XGPushManager.unregisterPush(getActivity(), new XGIOperateCallback() {
                                        @Override
                                        public void onSuccess(Object data, int i) {
                                            LogUtil.d(useConut+" 退出信鸽推送成功...");
                                        }

                                        @Override
                                        public void onFail(Object data, int errCode, String msg) {
                                            LogUtil.e("退出信鸽推送失败，错误码："+errCode);
                                        }
                                    });

                                    // The login screen starts and this activity finishes right
                                    // away, without waiting for either logout callback.
                                    Intent intent = new Intent(getActivity(),LogoActivity.class);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                            }
                        }
                );
                builder.setNegativeButton(getResources().getString(R.string.cancel),
                        null
                );
                builder.create().show();
                break;

        }
    }

    /**
     * The background and avatar bitmaps are recycled and their fields set to null before
     * ButterKnife.unbind clears the view fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle(); //回收图片所占的内存
            }
            bitmap=null;
        }
        if(headImage != null){
            if(!headImage.isRecycled()){
                headImage.recycle();
            }
            headImage =null;
        }
        ButterKnife.unbind(this);
    }
}
