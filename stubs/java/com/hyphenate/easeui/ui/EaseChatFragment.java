// A plain stand-in for the EaseUI chat screen, for chat rooms of the Hyphenate stand-in. Its
// arguments are "chatType" and "userId" (the room id). It shows the room's messages as
// "from: text" rows, with a text field and a send button; sendTextMessage sends as the signed-in
// user (a toast tells when that user is not in the room). Each message shown is also handed to
// onNewMessage, for subclasses.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.example.diqee.diqeenet.R;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;

public class EaseChatFragment extends Fragment implements EMChatRoom.MessageListener {

    protected int chatType;
    protected String toChatUsername;
    protected ListView listView;
    protected EditText inputView;
    private ArrayAdapter<String> adapter;
    private EMChatRoom room;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        chatType = args.getInt("chatType", 1);
        toChatUsername = args.getString("userId");

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(getActivity());
        inputView = new EditText(getActivity());
        bar.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getActivity());
        send.setText(R.string.ease_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputView.getText().toString().trim();
                if (!text.isEmpty()) {
                    sendTextMessage(text);
                    inputView.setText("");
                }
            }
        });
        bar.addView(send);
        root.addView(bar);

        room = EMClient.getInstance().chatroomManager().getChatRoom(toChatUsername);
        if (room != null) room.addMessageListener(this);
        return root;
    }

    public void sendTextMessage(String content) {
        if (room == null || !room.sendTextMessage(content)) {
            Toast.makeText(getActivity(), R.string.ease_not_in_room, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onMessage(EMChatRoom room, String from, String text) {
        if (adapter == null) return;
        adapter.add(from + ": " + text);
        listView.setSelection(adapter.getCount() - 1);
        onNewMessage(from, text);
    }

    protected void onNewMessage(String from, String text) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (room != null) room.removeMessageListener(this);
        adapter = null;
    }
}
