// A plain stand-in for the Hyphenate chat SDK's chat-room manager: rooms by id, in this process
// only (a room exists for every id). A signed-in user joins any room id and leaves it again.
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMChatRoomManager {

    private final EMClient client;
    private final Map<String, EMChatRoom> rooms = new HashMap<>();

    EMChatRoomManager(EMClient client) {
        this.client = client;
    }

    public void joinChatRoom(final String roomId, final EMValueCallBack<EMChatRoom> callback) {
        final String user = client.getCurrentUser();
        final EMChatRoom room = user == null ? null : getChatRoom(roomId);
        if (room != null) room.join(user);
        EMClient.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (room != null) callback.onSuccess(room);
                else if (user == null) callback.onError(201, "not logged in");
                else callback.onError(600, "chat room not found: " + roomId);
            }
        });
    }

    public void leaveChatRoom(String roomId) {
        EMChatRoom room = getChatRoom(roomId);
        if (room != null) room.leave(client.getCurrentUser());
    }

    /** The room with this id (made on first use), or null for no id. */
    public EMChatRoom getChatRoom(String roomId) {
        if (roomId == null || roomId.isEmpty()) return null;
        synchronized (rooms) {
            EMChatRoom room = rooms.get(roomId);
            if (room == null) {
                room = new EMChatRoom(roomId);
                rooms.put(roomId, room);
            }
            return room;
        }
    }

    void clear() {
        synchronized (rooms) {
            rooms.clear();
        }
    }

    void leaveAll(String user) {
        synchronized (rooms) {
            for (EMChatRoom room : rooms.values()) room.leave(user);
        }
    }
}
