// A plain stand-in for the XG push SDK's "notification shown" report. Its text form is
// "XGPushShowedResult [msgId=.., title=.., content=.., customContent=.., activity=..]", which the
// app's receiver takes apart.
package com.tencent.android.tpush;

public class XGPushShowedResult {

    private final long msgId;
    private final String title;
    private final String content;
    private final String customContent;
    private final String activity;

    public XGPushShowedResult(long msgId, String title, String content, String customContent, String activity) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
        this.activity = activity;
    }

    @Override
    public String toString() {
        return "XGPushShowedResult [msgId=" + msgId + ", title=" + title + ", content=" + content
                + ", customContent=" + customContent + ", activity=" + activity + "]";
    }
}
