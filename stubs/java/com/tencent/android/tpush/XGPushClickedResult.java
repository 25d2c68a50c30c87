// A plain stand-in for the XG push SDK's notification click report: action type 0 opened, 2 cleared.
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private final long msgId;
    private final long actionType;

    public XGPushClickedResult(long msgId, long actionType) {
        this.msgId = msgId;
        this.actionType = actionType;
    }

    public long getActionType() {
        return actionType;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [msgId=" + msgId + ", actionType=" + actionType + "]";
    }
}
