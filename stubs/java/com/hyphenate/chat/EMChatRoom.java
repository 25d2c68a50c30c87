// A plain stand-in for the Hyphenate chat SDK's chat room: its members, and text messages that a
// member sends and that every listener of the room sees (on the main looper), sender included.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatRoom {

    public interface MessageListener {
        void onMessage(EMChatRoom room, String from, String text);
    }

    private final String id;
    private final Set<String> members = new LinkedHashSet<>();
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatRoom(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public synchronized List<String> getMemberList() {
        return new ArrayList<>(members);
    }

    synchronized void join(String user) {
        members.add(user);
    }

    synchronized void leave(String user) {
        members.remove(user);
    }

    public void addMessageListener(MessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    /** Sends as the signed-in user; false when that user is not in the room. */
    public boolean sendTextMessage(final String text) {
        final String from = EMClient.getInstance().getCurrentUser();
        synchronized (this) {
            if (from == null || !members.contains(from)) return false;
        }
        EMClient.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (MessageListener l : listeners) l.onMessage(EMChatRoom.this, from, text);
            }
        });
        return true;
    }
}
