/*
 * Callback taking message content plus a flag for whether a long click triggered it.
 */
package com.hyphenate.easeui.minterface;

public interface SendMsgCallBack {

    void sendMsg(boolean islongclick,CharSequence content);

}
