/*
 * Shows a 120-second countdown, then opens AddAirPurActivity and closes itself. A Timer thread
 * posts a TICK_TIME message each second to a handler on the activity's thread. The handler
 * decrements secondleft and updates mTvTime, and it cancels the timer when the count runs out.
 * onDestroy also cancels the timer.
 */
package com.example.diqee.diqeenet.APP.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.diqee.diqeenet.APP.Utils.IntentUtils;
import com.example.diqee.diqeenet.APP.Views.MetaballView;
import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.R;

import java.util.Timer;
import java.util.TimerTask;

public class WaitingConfigurationActivity extends BaseActivity {

    @Bind(R.id.textView2)
    TextView mTextView2;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.metaball)
    MetaballView mMetaball;
    Timer timer;
    int secondleft = 120;
    /**
     * Created without a Looper argument, so it handles messages on the thread that built the
     * activity, not the Timer thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what carries an enum ordinal, mapped back through values(). Only TICK_TIME has a
            // case here.
            handler_key key = handler_key.values()[msg.what];
            switch (key) {
                case TICK_TIME:
                    secondleft--;
                    // The first tick at 1 s makes it 119. The 120th tick at 120 s reaches 0, which
                    // triggers the navigation.
                    if (secondleft <= 0) {
                        timer.cancel();
                        mTvTime.setText("完成连接");
                        IntentUtils.getInstance().startActivity(WaitingConfigurationActivity.this,AddAirPurActivity.class);
                        finish();
                    } else {
                        mTvTime.setText(secondleft + "秒后将完成连接");
                    }

                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waiting_activity);
        ButterKnife.bind(this);
        // Reset on each creation so the countdown always starts from 120.
        secondleft = 120;
        timer = new Timer();
        // First run after 1000 ms, then every 1000 ms, until cancel.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(handler_key.TICK_TIME.ordinal());
            }
        }, 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    /**
     * Ordinals serve as message codes, so reordering the constants changes which code each one
     * sends.
     */
    private enum handler_key {
        TICK_TIME, REG_SUCCESS, TOAST
    }
}
