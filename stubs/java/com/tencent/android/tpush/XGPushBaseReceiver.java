// A plain stand-in for the XG push SDK's receiver base. It turns the stand-in's broadcasts (sent to
// the app's own package by XGPushManager, or by a test) into the callbacks:
// ACTION_PUSH_MESSAGE (extras title, content, custom_content) -> onTextMessage;
// ACTION_FEEDBACK with extra "feedback": FEEDBACK_REGISTER (errorCode, token, account),
// FEEDBACK_UNREGISTER (errorCode), FEEDBACK_SHOWED (msgId, title, content, custom_content).
// Nothing reports clicks: a tap on a stand-in notification just opens the app.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    public static final int FEEDBACK_REGISTER = 1;
    public static final int FEEDBACK_UNREGISTER = 2;
    public static final int FEEDBACK_SHOWED = 3;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra("title"),
                    intent.getStringExtra("content"), intent.getStringExtra("custom_content")));
        } else if (ACTION_FEEDBACK.equals(intent.getAction())) {
            int errorCode = intent.getIntExtra("errorCode", 0);
            switch (intent.getIntExtra("feedback", 0)) {
                case FEEDBACK_REGISTER:
                    onRegisterResult(context, errorCode, new XGPushRegisterResult(
                            intent.getStringExtra("token"), intent.getStringExtra("account")));
                    break;
                case FEEDBACK_UNREGISTER:
                    onUnregisterResult(context, errorCode);
                    break;
                case FEEDBACK_SHOWED:
                    onNotifactionShowedResult(context, new XGPushShowedResult(intent.getLongExtra("msgId", 0),
                            intent.getStringExtra("title"), intent.getStringExtra("content"),
                            intent.getStringExtra("custom_content"), intent.getStringExtra("activity")));
                    break;
            }
        }
    }

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);
}
