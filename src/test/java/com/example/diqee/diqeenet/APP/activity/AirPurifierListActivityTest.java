package com.example.diqee.diqeenet.APP.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.diqee.diqeenet.APP.Utils.PreferencesUtils;
import com.example.diqee.diqeenet.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AirPurifierListActivityTest {
    private AirPurifierListActivity activity;
    private RecyclerView list;

    @Before
    public void signIn() throws Exception {
        StandIns.signIn(RuntimeEnvironment.getApplication());
    }

    /** As the home grid starts it (RemotemodeFra), then waits for the LAN search and the server list. */
    private void open(final int rows) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirPurifierListActivity.class)
                .putExtra("title", "Air purifier");
        activity = Robolectric.buildActivity(AirPurifierListActivity.class, intent).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        StandIns.await(() -> list.getAdapter().getItemCount() >= rows && !activity.mSwipeLayout.isRefreshing());
    }

    /**
     * Scrolling alone creates no views. Measuring at exactly 480×800 and laying out binds the
     * holders, so findViewHolderForAdapterPosition is non-null for the scrolled-to row.
     */
    private View row(int position, int id) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void rename(String name) {
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.input_rename)).setText(name);
        edit.findViewById(R.id.iv_btnBuyDev).performClick();
    }

    @Test
    public void listsTheAccountsPurifiersOpensThemRenamesAndDeletes() throws Exception {
        open(3);
        assertEquals("Air purifier" + activity.getString(R.string.device_list), activity.air_title.getText().toString());
        assertEquals("Purifier_Living", ((TextView) row(0, R.id.tv_airName)).getText().toString());
        assertEquals("Purifier_Mobile", ((TextView) row(1, R.id.tv_airName)).getText().toString());
        assertEquals("Purifier_Shared", ((TextView) row(2, R.id.tv_airName)).getText().toString());

        // found by the LAN search: the panel opens on the LAN
        row(1, R.id.ll_airItem).performClick();
        Intent panel = shadowOf(activity).getNextStartedActivity();
        assertEquals(AirPurifierWanActivity.class.getName(), panel.getComponent().getClassName());
        // The LAN-found row passes the local flag, its LAN address and the movable flag to the
        // panel.
        assertTrue(panel.getBooleanExtra("IsLoal", false));
        assertEquals("127.0.0.12", panel.getStringExtra("devIp"));
        assertTrue("A580 moves", panel.getBooleanExtra("isMove", false));

        row(0, R.id.tv_airStaus).performClick();
        rename("Kitchen");
        StandIns.await(() -> "Kitchen".equals(((TextView) row(0, R.id.tv_airName)).getText().toString()));
        // Reading the cloud row shows the rename reached the server, not just the screen.
        assertEquals("Kitchen", StandIns.device("A3800000001").getString("devname"));

        row(1, R.id.btn_airDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIns.await(() -> list.getAdapter().getItemCount() - 1 == 2);
        assertEquals(activity.getString(R.string.deleSucceed), ShadowToast.getTextOfLatestToast());
        assertEquals("Purifier_Shared", ((TextView) row(1, R.id.tv_airName)).getText().toString());
        // device() returns null when no cloud row matches, so the device is gone from the account.
        assertNull(StandIns.device("A5800000002"));
    }

    @Test
    public void rowsStayInStepAfterLoadMore() throws Exception {
        String token = PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "token");
        // Registers eleven devtype-5 devices, A3800000010 to A3800000020, so the list needs a
        // second page.
        for (int i = 10; i < 21; i++) {
            StandIns.http("/DevCloud/Equipment/RegistEquipment", "devid=A38000000" + i + "&devtype=5&devname=Extra" + i
                    + "&type=0&tokenid=" + token);
        }
        open(11); // ten own rows and the shared one
        // Calls the load-more callback directly instead of scrolling to the end.
        activity.onLoadMoreRequested();
        StandIns.await(() -> list.getAdapter().getItemCount() >= 14);

        row(13, R.id.tv_airStaus).performClick();
        rename("Last");
        StandIns.await(() -> "Last".equals(((TextView) row(13, R.id.tv_airName)).getText().toString()));
        // Row 13 must rename A3800000020, so adapter positions and the screen's data still line up
        // after the pages merge.
        assertEquals("Last", StandIns.device("A3800000020").getString("devname"));
        // Ends on an idle so ButterKnife takes clicks again in the next test.
        shadowOf(getMainLooper()).idle();
    }
}
