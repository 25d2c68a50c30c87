// A plain stand-in for the Hyphenate chat SDK's client. Accounts live in this process only:
// createAccount adds one (it throws when the name is taken), login answers onSuccess for a known
// name and password, error 204 for an unknown name, 202 for a wrong password; logout leaves the
// rooms; init starts afresh. Chat rooms are in chatroomManager(). No server is asked; callbacks
// arrive on the main looper.
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMClient {

    private static final EMClient instance = new EMClient();

    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Map<String, String> accounts = new HashMap<>();
    private final EMChatRoomManager roomManager = new EMChatRoomManager(this);
    private volatile String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    /** Starts with no accounts and no rooms (each start of the app, and each test, alike). */
    public void init(Context context) {
        synchronized (accounts) {
            accounts.clear();
        }
        currentUser = null;
        roomManager.clear();
    }

    public void createAccount(String username, String password) throws Exception {
        synchronized (accounts) {
            if (username == null || username.isEmpty()) throw new Exception("empty user name");
            if (accounts.containsKey(username)) throw new Exception("user already exists");
            accounts.put(username, password);
        }
    }

    public void login(final String username, String password, final EMCallBack callback) {
        final String known;
        synchronized (accounts) {
            known = accounts.get(username);
        }
        final boolean ok = known != null && known.equals(password);
        if (ok) currentUser = username;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) callback.onSuccess();
                else if (known == null) callback.onError(204, "user not found");
                else callback.onError(202, "invalid password");
            }
        });
    }

    public void logout(boolean unbindToken, final EMCallBack callback) {
        String user = currentUser;
        currentUser = null;
        roomManager.leaveAll(user);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess();
            }
        });
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatRoomManager chatroomManager() {
        return roomManager;
    }
}
