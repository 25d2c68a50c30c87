/*
 * Drives the "me" screen from the live screen's tab and checks where each of its rows leads. Every
 * click is followed by reading the next started activity from the Robolectric shadow. The wallet
 * intent is then built into a real activity so its balance label can be checked. Between clicks
 * the main looper is idled, because ButterKnife's debounced listeners ignore further bound clicks
 * until it runs.
 */
package com.example.diqee.diqeenet.APP.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.example.diqee.diqeenet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeActivityTest {

    @Test
    public void rowsOpenIncomeExpenditureAndWallet() {
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class).setup().get();
        live.findViewById(R.id.layout_tab_me).performClick();
        Intent intent = shadowOf(live).getNextStartedActivity();
        assertEquals(MeActivity.class.getName(), intent.getComponent().getClassName());
        // The tab starts MeActivity by intent, so that same intent is reused to build the screen.
        MeActivity me = Robolectric.buildActivity(MeActivity.class, intent).setup().get();

        me.findViewById(R.id.rl_income).performClick();
        assertEquals(MyPresentIncomeActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
        // Idling turns ButterKnife clicks back on, so the next row's click is not dropped.
        shadowOf(getMainLooper()).idle();
        me.findViewById(R.id.rl_pay).performClick();
        assertEquals(MyPresentExpenditureActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
        shadowOf(getMainLooper()).idle();
        me.findViewById(R.id.btn_myPocket).performClick();
        shadowOf(getMainLooper()).idle();
        intent = shadowOf(me).getNextStartedActivity();
        assertEquals(MyWalletActivity.class.getName(), intent.getComponent().getClassName());

        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, intent).setup().get();
        // No sign-in is set up in this test, so the label is expected to show a balance of 0.
        assertEquals("钱包余额: 0", ((TextView) wallet.findViewById(R.id.tv_record)).getText().toString());
    }
}
