/*
 * Builds the text frames sent to the router and to the server, and pulls single values out of the
 * JSON replies. Router frames are "@@" plus a command code, a JSON object, the fixed suffix "0001"
 * and "##"; server frames are "@@" plus a JSON object holding task_number and a nested "parems"
 * object, then "##", with no code or suffix. AnalysisData reverses the router frame, returning the
 * command code followed by the JSON body. The get...FormJson helpers parse only JSON, so the four
 * leading command characters must be stripped before calling them, or parsing fails and they
 * return their defaults.
 */
package com.example.diqee.diqeenet.RouteMoudle.data;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All methods are static and keep no state; none of them reads the RouterNumber fields, so every
 * value must be passed in.
 */
public class RouterPageData {

    //获取搜索数据包
    public static String SendSearBroPage(String commadId, String DevId) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("devid", DevId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // For commadId "8001" and DevId "A1" this yields @@8001{"devid":"A1"}0001##.
        String PacketData = "@@" + commadId + jsonObject.toString() + "0001" + "##";
        return PacketData;
    }

    //解析返回的设备数据数组
    public static String AnalysisData(String data) {

        // The last '#' and the character before it are taken as the frame end, so a '#' inside the
        // JSON body does not cut the frame short.
        int index = data.lastIndexOf("#") - 1;

        String databody = null;
        // Input shorter than two characters makes this substring throw
        // StringIndexOutOfBoundsException instead of returning null.
        String isdata = data.substring(0, 2);

        if (isdata.equals("@@")) {
            // If the input starts with "@@" but has no '#', index is -2 and substring throws. The
            // method returns null when the input does not start with "@@" or when the last '#' is
            // not preceded by another.
            String checkStr = data.substring(index, index + 2);
            if (checkStr.equals("##")) {

                // The command is always the four characters after "@@", whatever their content.
                String Command = data.substring(2, 6);
                // Tracing @@8001{"devid":"A1"}0001##: index points at the first '#', and index - 4
                // points at the start of "0001", so Json is {"devid":"A1"} and the method returns
                // 8001{"devid":"A1"}.
                String Json = data.substring(6, index - 4);

                databody = Command + Json;
            }
        }
        return databody;
    }

    //拨号上网
    public static String DialUpInternetAccess(String commadId, String DevId, String count, String pwd) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("devid", DevId);
            // The account goes under "id" and the password under "passwd", both inside the frame's
            // JSON body.
            jsonObject.put("id", count);
            jsonObject.put("passwd", pwd);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String PacketData = "@@" + commadId + jsonObject.toString() + "0001" + "##";
        return PacketData;
    }

    //固定ip

    public static String FixedIp(String commadId, String DevId, String ip, String mask, String gw, String dns) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("devid", DevId);
            jsonObject.put("ip", ip);
            jsonObject.put("mask", mask);
            jsonObject.put("gw", gw);
            jsonObject.put("dns", dns);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String PacketData = "@@" + commadId + jsonObject.toString() + "0001" + "##";
        return PacketData;
    }

    //解析返回的设置数据Json
    public static int getStausFormJson(String Json) {
        // Starts at 1, so a body that fails to parse or lacks "status" also reports 1; only an
        // explicit status of 0 gives 0, and any other number such as 2 gives 1.
        int status = 1;
        Log.i("status", "1111111");
        try {
            JSONObject responseJson = new JSONObject(Json);
            int setstatus = responseJson.getInt("status");
            if (setstatus == 0) {
                status = 0;
            } else {
                status = 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("status", status+"");
        return status;
    }

    //解析返回的设备编号
    public static int getDeviceFormJson(String Json) {
        int status = 0;

        try {
            JSONObject responseJson = new JSONObject(Json);
            // optString yields an empty string for a missing key, so the result is 1 only when
            // "devid" is present and non-empty.
            String DEVId = responseJson.optString("devid");

            if (!"".equals(DEVId)) {
                Log.i("@@@@@@@回应返回设备", "为：" + DEVId);
                status = 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    //解析返回的WAN类型
    public static int getWanTypeFormJson(String Json) {
        int status = 0;

        try {
            JSONObject responseJson = new JSONObject(Json);
            String WanTYpe = responseJson.optString("WAN-TYPE");

            if (WanTYpe != "") {
                // getInt also accepts a numeric string such as "2"; a value that is not a number
                // throws, is caught below, and leaves status at 0.
                status=responseJson.getInt("WAN-TYPE");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }


    //解析JSON获取路由器消息
    public static String getCurrenMassge(String Json) {
        // The text "null" comes back only when the body fails to parse; a parsed body without
        // "4GMSM" makes optString return an empty string instead.
        String stringmassge = "null";

        try {

            JSONObject responseJson = new JSONObject(Json);
            stringmassge = responseJson.optString("4GMSM");
            Log.i("4GMSM 消息", stringmassge);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return stringmassge;
    }


    //组装获取路由器列表数据
   public static String getRouterList(String useCount,int page,int deviceType){

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // Server packets choose their operation by task_number: 1007 here, 1006 in
            // setRouterList, 100601 in deletDev and 100602 in ChangServerName.
            jsonObject.put("task_number",1007);
            JSONObject jsonObjectParams = new JSONObject();
            jsonObjectParams.put("userId",useCount);
            jsonObjectParams.put("page",page);
            jsonObjectParams.put("deviceType",deviceType);

            // The nested object goes under the key "parems" exactly as spelled, so anything
            // reading these packets must use that key.
            jsonObject.put("parems",jsonObjectParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // AnalysisData would misread a frame in this form, since it takes characters two to six as
        // a command and drops four more before the end.
        String PacketData = "@@" + jsonObject.toString()  + "##";
        return PacketData;
    }
   //添加改变服务器设备
    public  static String setRouterList(String uid,String useCount, int deviceType, String aliases){
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("task_number",1006);
            JSONObject jsonObjectParams = new JSONObject();
            // The device is named here by its code string, while deletDev and ChangServerName name
            // it by a numeric id.
            jsonObjectParams.put("device_code",uid);
            jsonObjectParams.put("userId",useCount);
            jsonObjectParams.put("device_type",deviceType);
            jsonObjectParams.put("device_aliases",aliases);
            jsonObject.put("parems",jsonObjectParams);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String PacketData = "@@" + jsonObject.toString()  + "##";
        return PacketData;

    }
    public static String deletDev(int id,String useCount){
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("task_number",100601);
            JSONObject jsonObjectParams = new JSONObject();
            jsonObjectParams.put("userId",useCount);
            // Only the numeric id and the account are sent; no device code goes into this packet.
            jsonObjectParams.put("id",id);
            jsonObject.put("parems",jsonObjectParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String PacketData = "@@" + jsonObject.toString()  + "##";

        return PacketData;
    }
    public static String ChangServerName(String useCount,int Id,String changedName){

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // This value matches RouterNumber.changeServerDevName, which uses the same number for
            // request and response.
            jsonObject.put("task_number",100602);
            JSONObject jsonObjectParams = new JSONObject();
            jsonObjectParams.put("userId",useCount);
            jsonObjectParams.put("id",Id);
            jsonObjectParams.put("device_name",changedName);
            jsonObject.put("parems",jsonObjectParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String PacketData = "@@" + jsonObject.toString()  + "##";
        return PacketData;
    }

    //定时断网: the cycle is the index of the chosen row (once, every day, Monday to Friday, weekends)
    public static String timingBrokenNetwork(String commadId, String DevId, int cycle, String offtime, String ontime) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("devid", DevId);
            // cycle is sent as a JSON number; offtime and ontime are passed through exactly as
            // given, with no format check here.
            jsonObject.put("cycle", cycle);
            jsonObject.put("offtime", offtime);
            jsonObject.put("ontime", ontime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String PacketData = "@@" + commadId + jsonObject.toString() + "0001" + "##";
        return PacketData;
    }

    public static String wifiOpen(String commadId, String DevId, int wifiop) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("devid", DevId);
            // wifiop is sent as a bare number, with no range check on the value.
            jsonObject.put("wifiop", wifiop);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String PacketData = "@@" + commadId + jsonObject.toString() + "0001" + "##";
        return PacketData;
    }

    public static String wifiHide(String commadId, String DevId, int hidden) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("devid", DevId);
            // hidden is sent as a number, in the same way as wifiop in wifiOpen.
            jsonObject.put("hidden", hidden);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String PacketData = "@@" + commadId + jsonObject.toString() + "0001" + "##";
        return PacketData;
    }
    public static String RemoveBlackList(String commadId, String DevId,String subdmac) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("devid", DevId);
            // The device to remove goes under "subdmac" beside the router's own devid.
            jsonObject.put("subdmac", subdmac);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String PacketData = "@@" + commadId + jsonObject.toString() + "0001" + "##";
        return PacketData;
    }
    public static String ChangePwdAndName(String commadId, String DevId,String dssid,String dpasswd) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("devid", DevId);
            // Uses the same "dssid" and "dpasswd" keys that WirelessBridging sends for the network
            // it bridges to.
            jsonObject.put("dssid", dssid);
            jsonObject.put("dpasswd", dpasswd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String PacketData = "@@" + commadId + jsonObject.toString() + "0001" + "##";
        return PacketData;
    }
    public static String WirelessBridging(String commadId, String DevId,String dssid,String dpasswd,String Address,int Channel,String Encryption) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("devid", DevId);
            jsonObject.put("dssid", dssid);
            jsonObject.put("dpasswd", dpasswd);
            // These three keys start with a capital letter, unlike every other key in this class,
            // and must keep that case in the JSON.
            jsonObject.put("Address", Address);
            jsonObject.put("Channel", Channel);
            jsonObject.put("Encryption", Encryption);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String PacketData = "@@" + commadId + jsonObject.toString() + "0001" + "##";
        return PacketData;
    }




}
