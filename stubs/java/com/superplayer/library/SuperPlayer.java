// A plain stand-in for the SuperPlayer video view. It decodes nothing: play() keeps the stream
// address and shows it on a black screen (or "No stream" and onError when there is none), pause
// and resume change the shown state, and addDanmaku shows the latest texts on top. Its text field
// hands typed text to the sendMsgCallBack. With setNetChangeListener(true) it reports network
// changes (Wi-Fi, mobile, disconnected, none) to the OnNetChangeListener.
package com.superplayer.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.diqee.diqeenet.R;

import java.util.ArrayList;
import java.util.List;

public class SuperPlayer extends FrameLayout {

    public interface OnNetChangeListener {
        void onWifi();

        void onMobile();

        void onDisConnect();

        void onNoAvailable();
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    public interface sendMsgCallBack {
        void sendShowMsg(String msg);
    }

    private static final int DANMAKU_LINES = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView statusView;
    private final TextView danmakuView;
    private final List<CharSequence> danmaku = new ArrayList<>();
    private String url;
    private String title = "";
    private boolean live;
    private boolean playing;
    private String scaleType;
    private OnNetChangeListener netChangeListener;
    private OnPreparedListener preparedListener;
    private OnErrorListener errorListener;
    private sendMsgCallBack sendMsg;
    private BroadcastReceiver netReceiver;

    public SuperPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        statusView = new TextView(context);
        statusView.setTextColor(Color.WHITE);
        statusView.setGravity(Gravity.CENTER);
        statusView.setText(R.string.superplayer_no_stream);
        addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        danmakuView = new TextView(context);
        danmakuView.setTextColor(Color.YELLOW);
        addView(danmakuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bar = new LinearLayout(context);
        final EditText input = new EditText(context);
        input.setTextColor(Color.WHITE);
        bar.addView(input, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText(R.string.ease_send);
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (!text.isEmpty() && sendMsg != null) {
                    sendMsg.sendShowMsg(text);
                    input.setText("");
                }
            }
        });
        bar.addView(send);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public SuperPlayer setLive(boolean live) {
        this.live = live;
        return this;
    }

    public SuperPlayer setTitle(String title) {
        this.title = title == null ? "" : title;
        return this;
    }

    /**
     * The value is kept but never read, whereas the library applies it to the video surface;
     * nothing on this view changes with it.
     */
    public SuperPlayer setScaleType(String scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public SuperPlayer setSendMsg(sendMsgCallBack callBack) {
        this.sendMsg = callBack;
        return this;
    }

    public SuperPlayer onPrepared(OnPreparedListener listener) {
        this.preparedListener = listener;
        return this;
    }

    /** Live streams never complete, and the stand-in plays nothing to its end. */
    public SuperPlayer onComplete(Runnable listener) {
        return this;
    }

    /** The stand-in has no buffering or rendering events to tell. */
    public SuperPlayer onInfo(OnInfoListener listener) {
        return this;
    }

    public SuperPlayer onError(OnErrorListener listener) {
        this.errorListener = listener;
        return this;
    }

    public SuperPlayer setOnNetChangeListener(OnNetChangeListener listener) {
        this.netChangeListener = listener;
        return this;
    }

    public SuperPlayer setNetChangeListener(boolean watch) {
        if (watch && netReceiver == null) {
            netReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (!isInitialStickyBroadcast() && netChangeListener != null) reportNetwork();
                }
            };
            getContext().registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (!watch) {
            stopWatchingNetwork();
        }
        return this;
    }

    private void reportNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            netChangeListener.onNoAvailable();
        } else if (!info.isConnected()) {
            netChangeListener.onDisConnect();
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            netChangeListener.onWifi();
        } else {
            netChangeListener.onMobile();
        }
    }

    private void stopWatchingNetwork() {
        if (netReceiver != null) {
            getContext().unregisterReceiver(netReceiver);
            netReceiver = null;
        }
    }

    public SuperPlayer play(String url) {
        this.url = url;
        if (TextUtils.isEmpty(url)) {
            playing = false;
            statusView.setText(R.string.superplayer_no_stream);
            // An empty address is the only error this stub reports, always with what 1 and extra
            // 0, whereas the library passes on the errors its media player raises.
            if (errorListener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        errorListener.onError(1, 0);
                    }
                });
            }
        } else {
            playing = true;
            showPlaying();
            // The library calls onPrepared once the stream has opened; here it follows play() on
            // the next main-thread turn whether or not the address can be reached.
            if (preparedListener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        preparedListener.onPrepared();
                    }
                });
            }
        }
        return this;
    }

    private void showPlaying() {
        String name = title.isEmpty() ? url : title + "\n" + url;
        statusView.setText(getContext().getString(R.string.superplayer_playing, (live ? "LIVE " : "") + name));
    }

    public String getUrl() {
        return url;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void addDanmaku(CharSequence text, boolean show) {
        if (!show || text == null) return;
        danmaku.add(text);
        while (danmaku.size() > DANMAKU_LINES) danmaku.remove(0);
        danmakuView.setText(TextUtils.join("\n", danmaku));
    }

    /**
     * Pausing here changes only the flag and the shown text; no video is held, and onResume simply
     * shows the address again.
     */
    public void onPause() {
        if (playing) {
            playing = false;
            statusView.setText(R.string.superplayer_paused);
        }
    }

    public void onResume() {
        if (!playing && !TextUtils.isEmpty(url)) {
            playing = true;
            showPlaying();
        }
    }

    /**
     * Left empty, whereas the library switches between its full-screen and small layouts when the
     * screen turns; this view keeps one layout.
     */
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** The stand-in has no full-screen mode to leave, so Back is never used up here. */
    public boolean onBackPressed() {
        return false;
    }

    public void onDestroy() {
        playing = false;
        stopWatchingNetwork();
    }
}
