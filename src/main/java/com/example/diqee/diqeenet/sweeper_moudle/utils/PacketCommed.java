/*
 * Builds the text frames for sweeper control. A command is wrapped in a JSON object with action
 * "forward", and the JSON text is framed by "@@1" in front and "##" behind. The remote variant
 * also nests a second JSON object, as a string, carrying the source user, and adds the destination
 * and token. Both methods return null if building the JSON throws.
 */
package com.example.diqee.diqeenet.sweeper_moudle.utils;

import com.example.diqee.diqeenet.APP.Utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PacketCommed {


    /**
     * 拼接长连接设备控制协议
     */
    public static String mControlState(String comm){

        String mCommStr = null;
        try {
            JSONObject jsonObject_last = new JSONObject();
            jsonObject_last.put("data",comm);
            jsonObject_last.put("action","forward");

            // For example, comm "AB" gives "@@1", then the JSON text holding data "AB" and action
            // "forward", then "##".
            mCommStr = "@@1" + jsonObject_last + "##";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mCommStr;
    }

    /**
     * 发送远程控制协议 (动态body协议)
     *
     * @param uToken         获取的token
     * @param userid         登录获取的用户id
     * @param destination    目标设备id
     * @param command        具体控制指令
     * @return 返回拼接后的控制指令
     */
    public static String mLongrangeControl(String uToken, String userid, String destination, String command) {
        String mCommStr = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("destination", destination);

            //拼接控制指令
            JSONObject data = new JSONObject();
            data.put("data", command);
            data.put("source", userid);
            data.put("action", "forward");
            // data.toString() stores the inner object as an escaped string value rather than a
            // nested object, so the outer JSON holds it as quoted text.
            jsonObject.put("data", data.toString());
            jsonObject.put("action", "forward");
            jsonObject.put("token", uToken);
            //拼接最终的控制指令
            mCommStr = "@@1" + jsonObject.toString() + "##";
            // 日志中不输出token
            LogUtil.d("send Command:" + destination + " " + data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This stays null when any exception is caught above, so callers get null rather than a
        // partial frame.
        return mCommStr;
    }
}
