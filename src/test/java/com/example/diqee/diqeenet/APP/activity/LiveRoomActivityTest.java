/*
 * Opens a live room as a home card would, with a user signed into chat, and checks that the room
 * joins the chat room, fills the info lines and starts playing the card's URL. Text typed in the
 * player then has to come back both as a chat row and as danmaku, and leaving the room drops the
 * user from it. find() and showsText() walk view trees depth-first. signInToChat() is also used by
 * LiveActivityTest to join rooms as the same user.
 */
package com.example.diqee.diqeenet.APP.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.diqee.diqeenet.R;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.superplayer.library.SuperPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomActivityTest {

    /**
     * Checks v itself first, then its children depth-first in child order. Returns the first view
     * of the type, or null if there is none.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static boolean showsText(View v, String text) {
        // EditText is a TextView too, so without the exclusion an input box still holding typed
        // text would count as shown.
        if (v instanceof TextView && !(v instanceof EditText) && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Signed in to chat, as the app's login does. */
    static void signInToChat(String user) throws Exception {
        // The account is created first and then logged in with the same fixed password. The
        // callbacks ignore the result; the room membership checks later confirm the sign-in.
        EMClient.getInstance().createAccount(user, "pw");
        EMClient.getInstance().login(user, "pw", new EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String error) { }
            public void onProgress(int progress, String status) { }
        });
    }

    @Test
    public void joinsTheRoomPlaysAndShowsChatAsDanmaku() throws Exception {
        signInToChat("13800000001");
        // the extras of a card on the live home
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class)
                .putExtra("isLive", true).putExtra("url", "rtmp://127.0.0.1/live/1002")
                .putExtra("title", "门口实况").putExtra("chatType", 3)
                .putExtra("address", "深圳市福田区").putExtra("userId", "10010002");
        ActivityController<LiveRoomActivity> controller = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup();
        // Idling after setup lets the join and player start that the activity posts finish before
        // they are checked.
        shadowOf(getMainLooper()).idle();
        LiveRoomActivity activity = controller.get();

        EMChatRoom room = EMClient.getInstance().chatroomManager().getChatRoom("10010002");
        assertTrue(room.getMemberList().contains("13800000001"));
        assertEquals("直播名称：门口实况", ((TextView) activity.findViewById(R.id.tv_liveNameInfo)).getText().toString());
        assertEquals("直播地址：深圳市福田区", ((TextView) activity.findViewById(R.id.tv_liveLocalInfo)).getText().toString());
        SuperPlayer player = (SuperPlayer) activity.findViewById(R.id.view_super_player);
        assertEquals("rtmp://127.0.0.1/live/1002", player.getUrl());
        assertTrue(player.isPlaying());

        // text typed in the player goes to the room through the chat, and comes back as a chat row and as danmaku
        find(player, EditText.class).setText("你好");
        // The first EditText and the first Button inside the player, in tree order, are used as
        // the chat input and its send button.
        find(player, Button.class).performClick();
        shadowOf(getMainLooper()).idle();
        ListView chat = find(activity.findViewById(R.id.lv_list), ListView.class);
        assertEquals(1, chat.getAdapter().getCount());
        // A chat row reads as the sender's id, a colon, then the text.
        assertEquals("13800000001: 你好", chat.getAdapter().getItem(0));
        assertTrue(showsText(player, "13800000001: 你好"));

        // the info panel folds away and comes back
        activity.findViewById(R.id.iv_upList).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_showInformation).getVisibility());

        // Destroying the activity leaves the chat room, so the room object read earlier no longer
        // lists the user.
        controller.pause().stop().destroy();
        assertFalse(room.getMemberList().contains("13800000001"));
    }
}
