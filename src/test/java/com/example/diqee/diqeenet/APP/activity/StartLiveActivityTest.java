/*
 * Walks the open-live path that starts from the live screen. A popup lists devices, and picking
 * the first one starts the terms screen. The terms screen refuses to continue until all three
 * boxes are ticked. The start screen then launches the live room with the title, an empty address
 * and the cached user id. Each step reads the next started intent from the shadow and builds the
 * next activity from it.
 */
package com.example.diqee.diqeenet.APP.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.CamHiMoudle.activity.Direct_Seeding_ClauseActivity;
import com.example.diqee.diqeenet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartLiveActivityTest {

    @Test
    public void openLiveLeadsThroughTheTermsToTheOwnLiveRoom() {
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class).setup().get();
        live.findViewById(R.id.layout_tab_openLive).performClick();
        // Idling lets the tab's click finish showing the popup before the application's latest
        // popup window is read.
        shadowOf(getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView devices = (RecyclerView) popup.getContentView().findViewById(R.id.rc_showTvList);
        assertEquals(7, devices.getAdapter().getItemCount());
        LiveActivityTest.tap(devices.findViewHolderForAdapterPosition(0).itemView);
        Intent intent = shadowOf(live).getNextStartedActivity();
        assertEquals(Direct_Seeding_ClauseActivity.class.getName(), intent.getComponent().getClassName());

        // the terms: all three must be ticked
        Direct_Seeding_ClauseActivity clause = Robolectric.buildActivity(Direct_Seeding_ClauseActivity.class, intent).setup().get();
        ((CheckBox) clause.findViewById(R.id.direct_seeding_check1)).setChecked(true);
        ((CheckBox) clause.findViewById(R.id.direct_seeding_check2)).setChecked(true);
        clause.findViewById(R.id.direct_seeding_confirm).performClick();
        shadowOf(getMainLooper()).idle();
        // With one box still unticked, confirm only shows this toast, and the null check that
        // follows proves no screen was started.
        assertEquals("请仔细阅读并同意以上条款", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(clause).getNextStartedActivity());
        ((CheckBox) clause.findViewById(R.id.direct_seeding_check3)).setChecked(true);
        clause.findViewById(R.id.direct_seeding_confirm).performClick();
        shadowOf(getMainLooper()).idle();
        intent = shadowOf(clause).getNextStartedActivity();
        assertEquals(StartLiveActivity.class.getName(), intent.getComponent().getClassName());

        // a title, no location, then the signed-in user's own room
        ACache.get(clause).put("UseCountLogin", "13800000001");
        StartLiveActivity start = Robolectric.buildActivity(StartLiveActivity.class, intent).setup().get();
        ((EditText) start.findViewById(R.id.et_liveTitle)).setText("我的客厅");
        start.findViewById(R.id.btn_beginLive).performClick();
        intent = shadowOf(start).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("13800000001", intent.getStringExtra("userId"));
        assertEquals("我的客厅", intent.getStringExtra("title"));
        // No location was picked, so the address extra is an empty string rather than absent.
        assertEquals("", intent.getStringExtra("address"));
    }
}
