/*
 * Shows the user's profile screen and routes taps to the income, expenditure and wallet screens.
 * onCreate sets the layout and binds the views, onClick picks the destination by view id, and
 * onDestroy unbinds.
 */
package com.example.diqee.diqeenet.APP.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.R;

public class MeActivity extends BaseActivity {


    @Bind(R.id.back_my)
    ImageView mBackMy;
    @Bind(R.id.btn_head)
    Button mBtnHead;
    @Bind(R.id.tv_phone)
    TextView mTvPhone;
    @Bind(R.id.btn_startLive)
    ImageView mBtnStartLive;
    @Bind(R.id.rl_income)
    RelativeLayout mRlIncome;
    @Bind(R.id.rl_pay)
    RelativeLayout mRlPay;
    @Bind(R.id.myPocket)
    RelativeLayout mMyPocket;
    @Bind(R.id.btn_myPocket)
    Button mBtnMyPocket;
    @Bind(R.id.view2)
    View mView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_my);
        ButterKnife.bind(this);

    }

    /**
     * Each id listed here has a click listener set by the view binder. The back icon closes this
     * screen, and each of the other ids opens another activity.
     */
    @OnClick({R.id.back_my, R.id.rl_income, R.id.rl_pay, R.id.myPocket, R.id.btn_myPocket})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_my:
                finish();
                break;
            case R.id.rl_income:
                startActivity(new Intent(MeActivity.this, MyPresentIncomeActivity.class));
                break;
            case R.id.rl_pay:
                startActivity(new Intent(MeActivity.this, MyPresentExpenditureActivity.class));
                break;
            // The wallet row and the wallet button lead to the same screen.
            case R.id.myPocket:
                startActivity(new Intent(MeActivity.this, MyWalletActivity.class));
                break;
            case R.id.btn_myPocket:
                startActivity(new Intent(MeActivity.this, MyWalletActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the bound fields drops this activity's references to its views once it is
        // destroyed.
        ButterKnife.unbind(this);
    }
}
