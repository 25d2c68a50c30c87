/*
 * Collects a repeat cycle and two clock times and returns them to the activity that started this
 * screen. Tapping a row opens either a popup RadioGroup for the cycle or a 24-hour
 * TimePickerDialog, and each callback writes its choice into mCycle or that row's TextView. Save
 * then reads mCycle and the two TextViews as they stand, so rows the user never touched send back
 * their layout text, and mCycle sends back 0. While the popup is open the activity window is
 * dimmed, and the dismiss listener restores it.
 */
package com.example.diqee.diqeenet.RouteMoudle.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.R;

import java.util.Calendar;

/**
 * Screen with three rows: a repeat cycle picked from a popup list, and two times picked in a
 * TimePickerDialog. Each choice is shown as text in the matching row. Save hands the cycle's row
 * index and both times back to RouterTimeSwichAct.
 */
public class RouterSetTimeAct extends BaseActivity {

    @Bind(R.id.ivBack)
    ImageView mIvBack;
    @Bind(R.id.btn_save)
    Button mBtnSave;
    @Bind(R.id.linkto_net)
    TextView mLinktoNet;
    @Bind(R.id.rlTop)
    RelativeLayout mRlTop;
    @Bind(R.id.tv_repeat_day)
    TextView mTvRepeatDay;
    @Bind(R.id.btn_repeat)
    ImageView mBtnRepeat;
    @Bind(R.id.ll_setCycle)
    LinearLayout mLlSetCycle;
    @Bind(R.id.tv_nonetwork_time)
    TextView mTvNonetworkTime;
    @Bind(R.id.btn_no_network)
    ImageView mBtnNoNetwork;
    @Bind(R.id.ll_setShutTime)
    LinearLayout mLlSetShutTime;
    @Bind(R.id.tv_recovery_time)
    TextView mTvRecoveryTime;
    @Bind(R.id.btn_recover)
    ImageView mBtnRecover;
    @Bind(R.id.ll_restoreTime)
    LinearLayout mLlRestoreTime;
    /**
     * Child index of the chosen radio button in the popup's group, so the third button gives 2;
     * stays 0 until a cycle is picked.
     */
    private int mCycle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time_setting);
        // Must follow setContentView, since binding looks up views in the content just set.
        ButterKnife.bind(this);
    }



    @OnClick({R.id.ll_setCycle, R.id.ll_setShutTime, R.id.ll_restoreTime, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_setCycle:
                showPop();
                break;
            case R.id.ll_setShutTime:
                showDatePickDlg(1);
                break;
            case R.id.ll_restoreTime:
                showDatePickDlg(2);
                break;
            case R.id.btn_save:
                // The times are sent as the displayed strings, for example "9:5", not as separate
                // hour and minute numbers.
                setResult(RESULT_OK, new Intent().putExtra("cycle", mCycle).putExtra("offtime",
                        mTvNonetworkTime.getText().toString()).putExtra("ontime", mTvRecoveryTime.getText().toString()));
                finish();
                break;
        }
    }


    /**
     * type 1 writes to the no-network (offtime) row and type 2 to the recovery (ontime) row; any
     * other value shows the dialog but writes nothing.
     */
    private void showDatePickDlg(final int type) {

        Calendar calendar = Calendar.getInstance();

        // The dialog opens at the current local time, with true selecting 24-hour mode so
        // hourOfDay ranges 0 to 23.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker picker, int hourOfDay, int minuteOfHour) {

                Log.d("tag", "=======" + hourOfDay + minuteOfHour);
                if (type == 1) {
                    // Neither part is zero-padded: 9 and 5 give "9:5", 21 and 30 give "21:30".
                    mTvNonetworkTime.setText(String.valueOf(hourOfDay) + ":" + String.valueOf(minuteOfHour));
                }
                if (type == 2) {
                    mTvRecoveryTime.setText(String.valueOf(hourOfDay) + ":" + String.valueOf(minuteOfHour));
                }

            }
        }, hour, minute, true);
        timePickerDialog.show();
    }

    private void showPop() {
        // A fresh list is inflated on each call, so the popup does not keep a radio selection from
        // a previous opening.
        View view = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.route_chocetime_list, null);
        WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);


        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        // Full width and 70 percent of the screen height, truncated by the int cast: 1920 pixels
        // gives 1344.
        PopupWindow window = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,(int)(height*0.7));


        // Focusable plus a non-null background lets a touch outside or the back key dismiss the
        // popup, and that dismiss runs the listener that undims the window.
        window.setFocusable(true);

        // 制作layout的外部PopuWindow的背景颜色。
        // 如果当前设置没有设置PopuWindow背景颜色，没有背景颜色点击PopuWindow是无法消失的
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置Popuwindow的背景颜色
        window.setBackgroundDrawable(dw);

        //下面这句代码需要手动加这一句,设置背景颜色变暗
        final WindowManager.LayoutParams wlBackground = getWindow().getAttributes();
        // Dims the whole activity behind the popup to half opacity; the same params object is
        // reused on dismiss to set alpha back to 1.
        wlBackground.alpha = 0.5f;
        getWindow().setAttributes(wlBackground);
        //设置popWindow的弹出动画
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation(mLlSetCycle, Gravity.BOTTOM,0,0);
        //popwindow的消失监听方法
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                System.out.println("popWindow消失");
                //这里设置显示PopuWindow之后在外面嵌套的View的背景
                wlBackground.alpha = 1f;
                getWindow().setAttributes(wlBackground);
            }
        });

        // The list needs the window so that picking an item can dismiss it.
        initList(view, window);


    }

    private void initList(final View view, final PopupWindow window) {
        RadioGroup group = (RadioGroup)view.findViewById(R.id.radioGroup);

        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The id is read from the group rather than taken from checkedId; both refer to
                // the newly checked button.
                int checkedRadioButtonId = group.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton)view.findViewById(checkedRadioButtonId);
                Log.d("tag", "=============" +rb.getText());
                // indexOfChild counts every child of the group, so any non-button child placed
                // before the buttons would shift this value.
                mCycle = group.indexOfChild(rb);
                // Dismissing here fires the dismiss listener, so the window is undimmed as soon as
                // a cycle is picked.
                window.dismiss();
                mTvRepeatDay.setText(rb.getText());
            }
        });
    }
}
