/*
 * Plays a live stream at the top of the screen, with a chat fragment beneath it, for the room
 * named by the launching intent. onCreate binds the views and then calls initData, which reads the
 * intent extras, fills the info text and joins the chat room. Next, initView sizes the player and
 * adds the chat, and initPlayer starts playing url; initPlayer depends on url and isLive having
 * been set by initData. Lifecycle callbacks are forwarded to the player, onStart asks for audio
 * recording permission, and onDestroy leaves the same room and releases the player. Text typed in
 * the player goes to the chat, and sendMsg pushes messages onto the player as danmaku.
 */
package com.example.diqee.diqeenet.APP.activity;

import android.Manifest;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.diqee.diqeenet.APP.Fragment.ChatFragment;
import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.APP.Utils.AppScreenMgr;
import com.example.diqee.diqeenet.APP.Utils.LogUtil;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.Views.CircleImageView;
import com.example.diqee.diqeenet.R;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.minterface.SendMsgCallBack;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.superplayer.library.SuperPlayer;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class LiveRoomActivity extends EaseBaseActivity implements SuperPlayer.OnNetChangeListener, SendMsgCallBack {


    @Bind(R.id.live_topLayout)
    LinearLayout live_topLayout;
    @Bind(R.id.tv_profilePicture)
    CircleImageView mTvProfilePicture;
    @Bind(R.id.tv_stationNumber)
    TextView mTvStationNumber;
    @Bind(R.id.tv_onlinePeople)
    TextView mTvOnlinePeople;
    @Bind(R.id.ll_showInformation)
    LinearLayout ll_showInformation;
    @Bind(R.id.tv_peopleConcerned)
    TextView mTvPeopleConcerned;
    @Bind(R.id.tv_liveNameInfo)
    TextView mTvLiveNameInfo;
    @Bind(R.id.tv_liveInfo)
    TextView mTvLiveInfo;
    @Bind(R.id.tv_liveLocalInfo)
    TextView mTvLiveLocalInfo;
    @Bind(R.id.iv_upList)
    ImageView mIvUpList;
    @Bind(R.id.view_super_player)
    SuperPlayer player;

    /**
     * The info panel state the user last chose with the up-list icon. It is restored when the
     * screen turns back to portrait, because landscape hides the panel without touching this flag.
     */
    private boolean isShowInfo = true;
    private ACache mCache;
    private String uID;
    /**
     * Chat room id, taken from the "userId" extra; the same value is used to join in initData and
     * to leave in onDestroy.
     */
    private String roomId;
    private String url;
    private boolean isLive;
    private Bitmap bitmap;

    /**
     * Handles the result of the request started in onStart; a grant needs no action.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // Request code 100 is the one used in onStart, so a denied audio request shows the
            // error toast.
            if (requestCode == 100) {
                ToastUtils.showShort(LiveRoomActivity.this, getResources().getString(R.string.permission_redio_error));
            }
            // When the user has refused for good, only the system settings can grant the
            // permission, so the settings dialog is offered, again with code 100.
            if (AndPermission.hasAlwaysDeniedPermission(LiveRoomActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(LiveRoomActivity.this, 100).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.liveshow);
        // Binding must come before initData, which appends to the bound text views, and before
        // initView and initPlayer, which use the player view.
        ButterKnife.bind(this);
        mCache = ACache.get(this);
        initData();
        initView();
        initPlayer();
    }

    private void initView() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) player.getLayoutParams();
        // The player takes a fixed share of the screen height. On a screen 1920 pixels high, 1920
        // / 2.85 = 673.68, which the cast truncates to 673. The cast of the layout params requires
        // the player's parent to be a LinearLayout.
        params.height = (int) (AppScreenMgr.getScreenHeight(this) / 2.85);
        player.setLayoutParams(params);
        ChatFragment chatFragment = new ChatFragment();
        // The chat fragment receives the same extras this activity was started with.
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.lv_list, chatFragment).commit();
        // Text entered through the player is sent as a chat message by the fragment.
        player.setSendMsg(new SuperPlayer.sendMsgCallBack() {
            @Override
            public void sendShowMsg(String msg) {
                chatFragment.sendTextMessage(msg);
            }
        });
    }

    //加入聊天房间
    private void initData() {
        uID = mCache.getAsString("UseCountLogin");
        roomId = getIntent().getStringExtra("userId");//房间号
        isLive = getIntent().getBooleanExtra("isLive",false);
        String title = getIntent().getStringExtra("title");
        String address = getIntent().getStringExtra("address");
        String describe = getIntent().getStringExtra("describe");
        url = getIntent().getStringExtra("url");
        // append keeps any text the layout already holds in these views and adds the extra after
        // it; null or empty extras are skipped.
        if (!TextUtils.isEmpty(title)){
            mTvLiveNameInfo.append(title);
        }
        if (!TextUtils.isEmpty(address)){
            mTvLiveLocalInfo.append(address);
        }
        if (!TextUtils.isEmpty(describe)){
            mTvLiveInfo.append(describe);
        }
        // Joining is asynchronous, and its result only logs or shows a toast; the screen carries
        // on either way.
        EMClient.getInstance().chatroomManager().joinChatRoom(roomId, new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(EMChatRoom value) {
                LogUtil.d("加入聊天室成功");
            }

            @Override
            public void onError(int error, final String errorMsg) {
                LogUtil.d("加入聊天室失败；错误码：" + error + " 错误信息：" + errorMsg);
                // The toast is posted through runOnUiThread, so it is shown on the main thread
                // whichever thread delivers the error.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(LiveRoomActivity.this, errorMsg);
                    }
                });
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the audio permission is checked again each time the screen
        // becomes visible; results go to permissionListener.
        AndPermission.with(this)
                .requestCode(100)
                .permission(Manifest.permission.RECORD_AUDIO
                )
                .callback(permissionListener)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        // When the system says an explanation is due, the library's rationale
                        // dialog lets the user continue or cancel the request.
                        AndPermission.rationaleDialog(LiveRoomActivity.this, rationale).show();
                    }
                })
                .start();
    }
    private void initPlayer() {
        // Live mode is only ever switched on here; when the extra is false or missing, the player
        // keeps its own default.
        if (isLive){
            player.setLive(true);
        }
        // Turns on network change reporting with this activity as the listener, registers the
        // player callbacks, and starts playing url with an empty title.
        player.setNetChangeListener(true)
                .setOnNetChangeListener(this)
                .onPrepared(new SuperPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared() {
                    }
                })
                .onComplete(new Runnable() {
                    @Override
                    public void run() {

                    }
                })
                .onInfo(new SuperPlayer.OnInfoListener() {
                    @Override
                    public void onInfo(int what, int extra) {
                    }
                })
                .onError(new SuperPlayer.OnErrorListener() {
                    @Override
                    public void onError(int what, int extra) {

                    }
                }).setTitle("").play(url);
        player.setScaleType("fitXY");
    }

    /**
     * Each of the four network callbacks from the player only shows a toast naming the new network
     * state.
     */
    @Override
    public void onWifi() {
        ToastUtils.showShort(this, getResources().getString(R.string.current_network_environment_is_WIFI));
    }

    @Override
    public void onMobile() {
        ToastUtils.showShort(this, getResources().getString(R.string.current_network_environment_is_mobile));
    }

    @Override
    public void onDisConnect() {
        ToastUtils.showShort(this, getResources().getString(R.string.current_network_environment_is_unconnected));
    }

    @Override
    public void onNoAvailable() {
        ToastUtils.showShort(this, getResources().getString(R.string.no_network_connection));
    }

    @Override
    protected void onPause() {
        super.onPause();
       // Pause and resume are forwarded so that playback follows the activity's visibility.
       if (player != null){
           player.onPause();
       }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null){
            player.onResume();
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //Configuration数据结构里面有一个orientation成员变量来代表Activity的方向
        // 这个Configuration可以通过getResources().getConfiguration()取得得到。
        // 所以根据这个orientation的值就可以判断出当前的方向是竖屏还是横屏。
        hideSoftKeyboard();
        // The soft keyboard is hidden and the player is told of the new configuration before the
        // panels are rearranged.
        if (player != null){
            player.onConfigurationChanged(newConfig);
        }
        int mCurrentOrientation = getResources().getConfiguration().orientation;
        // Portrait shows the top bar and restores the panel to isShowInfo. Landscape hides the top
        // bar and the panel but leaves isShowInfo as it was, so rotating back brings the user's
        // choice back.
        if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isShowInfo){
                setShowView(true);
            }else {
                setShowView(false);
            }

            live_topLayout.setVisibility(View.VISIBLE);
        } else if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            live_topLayout.setVisibility(View.GONE);
            setShowView(false);
        }
    }

    @OnClick({R.id.iv_Back, R.id.iv_upList})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Back:
                finish();
                break;
            case R.id.iv_upList:
                // The toggle reads the panel's real visibility rather than isShowInfo, then
                // records the new state so a later rotation to portrait restores it.
                if (ll_showInformation.getVisibility() == View.VISIBLE) {
                    setShowView(false);
                    isShowInfo = false;
                } else {
                    setShowView(true);
                    isShowInfo = true;
                }

                break;

        }
    }
    @Override
    public void onBackPressed() {
        // The player gets the press first; the activity closes only if the player is missing or
        // returns false.
        if (player == null || !player.onBackPressed()) {
            super.onBackPressed();
        }
    }
    private void setShowView(boolean isShowView) {
        // The arrow icon follows the panel: up while it is shown, down while it is hidden.
        if (isShowView) {
            ll_showInformation.setVisibility(View.VISIBLE);
            mIvUpList.setImageResource(R.mipmap.up_icon);
        } else {
            ll_showInformation.setVisibility(View.GONE);
            mIvUpList.setImageResource(R.mipmap.down_icon);
        }
    }

    @Override
    public void sendMsg(boolean isShowDanmu, CharSequence obj) {
        // Called through SendMsgCallBack to show a message over the video as danmaku; isShowDanmu
        // is passed on to the player.
        player.addDanmaku(obj, isShowDanmu);
    }

    @Override
    protected void onDestroy() {
        // The chat room is left using the roomId joined in initData, then the player and any
        // bitmap are released. unbind comes last because the steps before it still use player.
        super.onDestroy();
        // 离开直播间
        EMClient.getInstance().chatroomManager().leaveChatRoom(roomId);
        if (player != null){
            player.onDestroy();
        }
        if(bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();   //回收图片所占的内存
            bitmap = null;
        }
        ButterKnife.unbind(this);
    }

}
