/*
 * Walks the live home and its attention screen, tapping rows with real touch events through their
 * RecyclerView, and checks the room intents each tap starts. The first test reads the home cards,
 * the cards' repeat past the first set, and the topics page reached from the navigation bar. The
 * second signs the same user into the app cache and into chat, then checks the following, paging
 * and own-live rows. It uses joins() to start a room and confirm the user joined the chat room
 * named by the userId extra.
 */
package com.example.diqee.diqeenet.APP.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.diqee.diqeenet.APP.Bean.MySectionNew;
import com.example.diqee.diqeenet.APP.Fragment.LiveChannelFra;
import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.R;
import com.hyphenate.chat.EMClient;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    /** A finger tap on a row, as OnItemClickListener reads it from the RecyclerView. */
    static void tap(View row) {
        // The row's parent must be the RecyclerView, or the cast fails. The tap lands on the row's
        // centre; for example, a row at left 0 with width 100 gets x 50.
        RecyclerView rv = (RecyclerView) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up land on the same point 50 ms apart, so the gesture reads as a tap, not a
        // scroll or long press.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void homeCardsAndTopicsOpenTheirLiveRooms() {
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class).setup().get();
        // Two seconds of looper time let the home's data load and lay out before rows are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));

        // 首页: the asset's lives as cards under the banner
        RecyclerView cards = (RecyclerView) activity.findViewById(R.id.rv_list);
        assertEquals(4, ((BaseQuickAdapter) cards.getAdapter()).getData().size());
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
        // position 2 has to be on screen.
        View card = cards.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("门口摄像机", ((TextView) card.findViewById(R.id.item_titleTv)).getText().toString());
        assertEquals("台号: 1002", ((TextView) card.findViewById(R.id.item_stationNumberTv)).getText().toString());
        tap(card);
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("10010002", room.getStringExtra("userId"));
        assertEquals("rtmp://127.0.0.1/live/1002", room.getStringExtra("url"));
        assertEquals("门口实况", room.getStringExtra("title"));
        assertEquals("深圳市福田区", room.getStringExtra("address"));

        // more than six lives: the six preview images repeat down the list
        BaseQuickAdapter<MySectionNew, ?> lives = (BaseQuickAdapter<MySectionNew, ?>) cards.getAdapter();
        // Doubling four lives gives eight data rows. Counting the banner as the first adapter
        // position, position 8 is data index 7, the copy of the fourth live.
        lives.addData(new ArrayList<>(lives.getData()));
        cards.scrollToPosition(8);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        View eighth = cards.findViewHolderForAdapterPosition(8).itemView;
        assertEquals("台号: 1004", ((TextView) eighth.findViewById(R.id.item_stationNumberTv)).getText().toString());

        // 专题: the title in the navigation bar turns the page to the topics
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager1);
        // The first child of bar1 holds the title views, and index 1 is the topics title.
        ViewGroup titles = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.bar1)).getChildAt(0);
        assertEquals("专题", ((TextView) titles.getChildAt(1)).getText().toString());
        titles.getChildAt(1).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, pager.getCurrentItem());
        RecyclerView topics = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertEquals(4, ((BaseQuickAdapter) topics.getAdapter()).getData().size());
        View topic = topics.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("新娱乐在线", ((TextView) topic.findViewById(R.id.tv_liveTopics)).getText().toString());
        tap(topic);
        room = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("20246910009345", room.getStringExtra("userId"));
        assertEquals("新娱乐在线", room.getStringExtra("title"));
        assertEquals("http://8254.liveplay.myqcloud.com/live/8254_00fc5f608116.m3u8", room.getStringExtra("url"));
    }

    /**
     * Starts a room from the intent and checks that the chat room named by its userId lists the
     * signed-in user.
     */
    private static boolean joins(Intent room) {
        Robolectric.buildActivity(LiveRoomActivity.class, room).setup();
        shadowOf(getMainLooper()).idle();
        return EMClient.getInstance().chatroomManager().getChatRoom(room.getStringExtra("userId"))
                .getMemberList().contains("13800000001");
    }

    @Test
    public void attentionLivesAndTheOwnLiveRowJoinTheirRooms() throws Exception {
        // The cached login name matches the user signed into chat, so the rooms join as that user.
        ACache.get(RuntimeEnvironment.getApplication()).put("UseCountLogin", "13800000001");
        LiveRoomActivityTest.signInToChat("13800000001");
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class).setup().get();
        activity.findViewById(R.id.layout_tab_attention).performClick();
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AttentionActivity.class.getName(), intent.getComponent().getClassName());

        AttentionActivity attention = Robolectric.buildActivity(AttentionActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView channels = (RecyclerView) attention.findViewById(R.id.list_liveChannel);
        // Twelve channel rows are loaded into the upper list.
        assertEquals(12, channels.getAdapter().getItemCount());
        RecyclerView lives = (RecyclerView) attention.findViewById(R.id.list_liveTypeList);
        assertEquals(6, ((BaseQuickAdapter) lives.getAdapter()).getData().size());
        View row = lives.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("世界小姐", ((TextView) row.findViewById(R.id.item_titleTv)).getText().toString());
        tap(row);
        intent = shadowOf(attention).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("世界小姐", intent.getStringExtra("title"));
        assertTrue(joins(intent));

        // loading more, six at a time, ends once the list holds 100 or more
        LiveChannelFra channel = (LiveChannelFra) attention.getSupportFragmentManager().findFragmentById(R.id.fl_attention);
        // Starting from 6 rows, 16 loads of six reach 6 + 16 × 6 = 102. That is at least 100, so
        // the remaining 24 calls add nothing.
        for (int i = 0; i < 40; i++) {
            channel.onLoadMoreRequested();
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(102, ((BaseQuickAdapter) lives.getAdapter()).getData().size());

        // the open-live popup's live-now row: the user's own room
        activity.findViewById(R.id.layout_tab_openLive).performClick();
        shadowOf(getMainLooper()).idle();
        // Reads the popup that the open-live tab just showed.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(((RecyclerView) popup.getContentView().findViewById(R.id.rc_showTvList)).findViewHolderForAdapterPosition(1).itemView);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("13800000001", intent.getStringExtra("userId"));
        assertTrue(joins(intent));
    }
}
