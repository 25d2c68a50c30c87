package com.example.diqee.diqeenet.APP.Fragment;

import com.hyphenate.easeui.minterface.SendMsgCallBack;
import com.hyphenate.easeui.ui.EaseChatFragment;

/**
 * Chat of the live room (arguments "chatType" and "userId" = room id). Every room message is also
 * handed to the hosting activity's SendMsgCallBack, which shows it as danmaku.
 */
public class ChatFragment extends EaseChatFragment {

    @Override
    protected void onNewMessage(String from, String text) {
        if (getActivity() instanceof SendMsgCallBack) {
            ((SendMsgCallBack) getActivity()).sendMsg(true, from + ": " + text);
        }
    }
}
