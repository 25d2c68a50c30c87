/*
 * Builds the parameters for the server calls and for one local device command. Most methods return
 * a fresh HashMap of string keys and values, turning numbers into text with String.valueOf.
 * getGpio and queryUserEquipment instead flatten their map into a query string through joinParams.
 * localGpio returns a framed JSON string. Optional values are left out of the map rather than sent
 * empty, so the server sees the key missing.
 */
package com.example.diqee.diqeenet.APP.Utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * purpose： param config
 */
public class ParamConfig {

    //验证码
    public static HashMap<String, String> getVerificationCode(int type, String tel) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("tel", tel);
        return params;
    }

    //注册用户
    public static HashMap<String, String> userRegist(String code, String tel, String pass) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("tel", tel);
        params.put("pass", pass);
        return params;
    }

    /**
     * The password goes under the key pass, the same key that userRegist and resetUserPass use.
     */
    public static HashMap<String, String> userLogin(String userid, String pwd) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("pass", pwd);
        return params;
    }

    public static HashMap<String, String> userThirdPartyLogin(String token, int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tokenID", token);
        params.put("type", String.valueOf(type));
        return params;
    }

    public static HashMap<String, String> modifyUser(String tokenid, String nikeName) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("tokenid", tokenid);
        // An empty nickname leaves the key out, so only the token is sent. A null nickname throws
        // NullPointerException here.
        if (!nikeName.equals("")) {
            parms.put("nikeName", nikeName);
        }
        return parms;
    }

    public static HashMap<String, String> reTrieveUserPass(int type, String tel) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("type", String.valueOf(type));
        parms.put("tel", tel);
        return parms;
    }

    public static HashMap<String, String> resetUserPass(int type, String tel, String code, String pass) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("type", String.valueOf(type));
        parms.put("tel", tel);
        parms.put("code", code);
        parms.put("pass", pass);
        return parms;
    }

    /**
     * Unlike the other password builders, this one uses the key passWord.
     */
    public static HashMap<String, String> changePwd(String tokenid, String pass) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("tokenid", tokenid);
        parms.put("passWord", pass);
        return parms;
    }

    public static HashMap<String, String> queryDived(String userID, int page, int size, String devtype) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("userID", userID);
        parms.put("page", String.valueOf(page));
        parms.put("size", String.valueOf(size));
        parms.put("devtype", devtype);
        return parms;
    }

    public static HashMap<String, String> registEquipment(String tokenid, String devid, String devname, String devtype, int type, String devip) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("tokenid", tokenid);
        parms.put("devid", devid);
        parms.put("devtype", devtype);
        parms.put("devname", devname);
        parms.put("type", String.valueOf(type));
        // The IP is added only when it is neither null nor empty.
        if (!TextUtils.isEmpty(devip)) {
            parms.put("devip", devip);
        }
        return parms;
    }

    public static HashMap<String, String> changeEquipment(String tokenid, int id, String devid, String devtype, String devname) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("id", String.valueOf(id));
        parms.put("tokenid", tokenid);
        parms.put("devid", devid);
        parms.put("devtype", devtype);
        parms.put("devname", devname);
        return parms;
    }

    /**
     * Package-private, unlike its neighbours, so only classes in this package can build this map.
     */
    static HashMap<String, String> delEquipment(String tokenid, int id) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("tokenid", tokenid);
        parms.put("id", String.valueOf(id));
        return parms;
    }

    public static String getGpio(String devid, String tokenid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("devid", devid);
        params.put("tokenid", tokenid);
        // Returns a full GET address: the endpoint, a question mark, then the joined pairs. For
        // example, it ends in devid=A&tokenid=T, in whatever order the map yields.
        return Config.getGpio + "?" + joinParams(params);
    }

    /**
     * The int and String overloads build the same keys; the String form passes the value through
     * unchanged.
     */
    public static HashMap<String, String> setGpio(String devid, int devGpioVal, String tokenid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("devid", devid);
        params.put("devGpioVal", String.valueOf(devGpioVal));
        params.put("tokenid", tokenid);
        return params;
    }

    public static HashMap<String, String> setGpio(String devid, String devGpioVal, String tokenid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("devid", devid);
        params.put("devGpioVal", devGpioVal);
        params.put("tokenid", tokenid);
        return params;
    }

    public static HashMap<String, String> setDevMessage(String operation, int tasksn, String gpio, int mode, String chkpoint) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("operation", operation);
        parms.put("tasksn", String.valueOf(tasksn));
        parms.put("gpio", gpio);
        parms.put("mode", String.valueOf(mode));
        parms.put("chkpoint", chkpoint);
        return parms;
    }

    public static HashMap<String, String> devRestart(String devid, int state, String tokenid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("devid", devid);
        params.put("state", String.valueOf(state));
        params.put("tokenid", tokenid);
        return params;
    }

    public static String localGpio(String operation, int gpio, String usrid) {
        String jsonStr = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "gpio");
            jsonObject.put("operation", operation);
            // A gpio of -1 marks "no pin", so the gpio key is left out entirely.
            if (gpio != -1) {
                jsonObject.put("gpio", gpio);
            }
            jsonObject.put("usrid", usrid);
            // The JSON is framed with @@1 before and ## after. For example, operation get, gpio -1
            // and usrid u give @@1, then an object holding action, operation and usrid, then ##.
            jsonStr = "@@1" + jsonObject.toString() + "##";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    public static HashMap<String, String> shareEquipment(boolean isAllCancle, String devid, String doUserid, String tokenid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("devid", devid);
        // The flag only picks the key for the user id: true sends it as shareuserid, false as
        // haveuserid.
        if (isAllCancle) {
            params.put("shareuserid", doUserid);
        } else {
            params.put("haveuserid", doUserid);
        }
        params.put("tokenid", tokenid);
        return params;
    }

    public static HashMap<String, String> queryShareEquipmen(String tokenid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tokenid", tokenid);
        return params;
    }

    public static String queryUserEquipment(String userID, int page, int size, String devtype) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userID", userID);
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        params.put("devtype", devtype);
        // Returns the joined pairs alone, with no endpoint or question mark, so the caller must
        // add both.
        return joinParams(params);
    }

    public static HashMap<String, String> devRtmpByKRSX(String devid,String tokenid,int devRtmpStatus) {
        HashMap<String, String> params = new HashMap<>();
        params.put("devid", devid);
        params.put("tokenid", tokenid);
        params.put("devRtmpStatus", String.valueOf(devRtmpStatus));
        return params;
    }

    public static HashMap<String, String> modifyEquipmentPws(String devid,String serverpassword) {
        HashMap<String, String> params = new HashMap<>();
        params.put("devid", devid);
        params.put("serverpassword", serverpassword);
        return params;
    }

    /**
     * Joins every entry as key=value, separated by &, writing keys and values as given without URL
     * encoding. The order follows HashMap iteration, not the order in which the builder put the
     * keys.
     */
    protected static String joinParams(HashMap<String, String> parms) {
        String UrlParms = "";
        try {
            for (Map.Entry<String, String> entry : parms.entrySet()) {
                String Key = entry.getKey();
                String Value = entry.getValue();
                UrlParms += Key + "=" + Value + "&";
            }
            // Drops the trailing &. On an empty map the string is still empty, so substring with
            // an end of -1 throws; the catch prints the trace and an empty string is returned. A
            // null map also lands in the catch and gives an empty string.
            UrlParms = UrlParms.substring(0, UrlParms.length() - 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return UrlParms;
    }
}
