/*
 * Tests the screen listing the cameras that the signed-in user has shared with others. The first
 * test shares the garden camera through the cloud and checks that the row shows its nickname and
 * the other user's id after a label. It then cancels the share through the row button and the
 * dialog, and expects an empty adapter, a visible empty view and a cloud listing without the
 * share. The second test swaps OkGo's client for one that answers every request with an empty 200
 * body, and checks that the screen shows the server-error toast and stops refreshing. The original
 * client is put back in finally.
 */
package com.example.diqee.diqeenet.CamHiMoudle.activity;

import static android.os.Looper.getMainLooper;
import static com.example.diqee.diqeenet.CamHiMoudle.CameraStandIns.GARDEN;
import static com.example.diqee.diqeenet.CamHiMoudle.CameraStandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.diqee.diqeenet.APP.Utils.PreferencesUtils;
import com.example.diqee.diqeenet.CamHiMoudle.CameraStandIns;
import com.example.diqee.diqeenet.R;
import com.lzy.okgo.OkGo;

import java.lang.reflect.Field;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QueryShareEquipmentListTest {

    @Test
    public void listsMySharesAndCancelsOne() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CameraStandIns.signIn(app);
        // Create one share of the garden camera to another account, so the list has exactly one
        // row.
        CameraStandIns.http("/App/Equipment/ShareEquipment", "devid=" + GARDEN + "&haveuserid=13900139000&tokenid="
                + PreferencesUtils.getString(app, "token"));
        // as the personal centre starts it
        final QueryShareEquipmentList activity = Robolectric.buildActivity(QueryShareEquipmentList.class,
                new Intent(app, QueryShareEquipmentList.class)).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.query_share_equipment_list);
        await(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Camera_Garden", ((TextView) row.findViewById(R.id.query_share_nikeName_item)).getText().toString());
        assertEquals(activity.getString(R.string.share_userid) + "13900139000",
                ((TextView) row.findViewById(R.id.query_share_devuser_item)).getText().toString());

        row.findViewById(R.id.query_share_btn_item).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drain the looper so the dialog's click has run before waiting on the adapter.
        shadowOf(getMainLooper()).idle();
        await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.null_share_dev).getVisibility());
        // Asking the cloud again confirms that the share was cancelled there, not only dropped
        // from the adapter.
        assertFalse(CameraStandIns.http("/App/Equipment/queryShareEquipment", "tokenid="
                + PreferencesUtils.getString(app, "token")).contains(GARDEN));
    }

    @Test
    public void anEmptyReplyEndsTheRefresh() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CameraStandIns.signIn(app);
        // OkGo's client is replaced through its private field by reflection.
        Field client = OkGo.class.getDeclaredField("client");
        client.setAccessible(true);
        OkHttpClient cloud = OkGo.getInstance().getOkHttpClient();
        // Every request through the new client gets status 200 with an empty body typed as JSON,
        // the empty reply the test name refers to.
        client.set(OkGo.getInstance(), cloud.newBuilder().addInterceptor(chain -> new Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), "")).build()).build());
        try {
            QueryShareEquipmentList activity = Robolectric.buildActivity(QueryShareEquipmentList.class,
                    new Intent(app, QueryShareEquipmentList.class)).setup().get();
            SwipeRefreshLayout refresh = (SwipeRefreshLayout) activity.findViewById(R.id.share_swipe_layout);
            await(() -> activity.getString(R.string.server_error).equals(ShadowToast.getTextOfLatestToast()));
            // The refresh indicator must be off after the error; otherwise it would keep spinning
            // with nothing to load.
            assertFalse(refresh.isRefreshing());
        } finally {
            // Put the real client back even on failure, so later tests reach the cloud again.
            client.set(OkGo.getInstance(), cloud);
        }
    }
}
