/*
 * Builds the text frames the app sends to the server or the device, and turns incoming text into
 * short tagged strings. The task builders nest their arguments under the key "parems" beside a
 * numeric task_number and wrap the JSON in "@@" and "##". The login, local-JSON and remote-command
 * builders put a digit prefix after "@@" instead. getOrder ties these to AirPurifierCommand's
 * static state: it picks a movement frame by position, then wraps it either raw or with the user
 * token. getValueFromJSon prefixes its result with 101, 102 or 103 so the caller can tell an auth
 * status, device data or a raw device reply apart.
 */
package com.example.diqee.diqeenet.APP.data;

import android.app.Activity;
import android.content.Context;

import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageData {
    /**
    包装添加页面
     此为创建空气净化器 添加
     @return
     @param useCount
     * @param type
     * @param devId
     * @param devName
     */
    public static String addDevPage(String useCount, int type, String devName, String devId) {
        // Produces "@@{"task_number":1006,"parems":{userId, device_type, device_aliases,
        // device_code}}##". All four task builders use the key spelling "parems", so the receiver
        // must read exactly that key.
        String ss =null;
        JSONObject jsonObject =null;
        try {
            jsonObject =new JSONObject();
            jsonObject.put("task_number",1006);
            JSONObject params =new JSONObject();
            params.put("userId",useCount);
            params.put("device_type",type);
            params.put("device_aliases",devName);
            params.put("device_code",devId);
            jsonObject.put("parems",params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ss="@@"+jsonObject.toString()+"##";
        return  ss;
    }

    /**
     * 获取空气净化器 数据
     * @return
     */
    public static String getAirPurList(String useCount,int Page,int deviceType){
        String ss =null;
        JSONObject jsonObject =null;
        try {
            jsonObject =new JSONObject();
            // Task 1007 requests one page of devices of the given deviceType for the user.
            jsonObject.put("task_number",1007);
            JSONObject params =new JSONObject();
            params.put("userId",useCount);
            params.put("page",Page);
            params.put("deviceType",deviceType);
            jsonObject.put("parems",params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ss="@@"+jsonObject.toString()+"##";
        return ss;
    }

    /**
     * 修改成员名称
     * @param useCount 用户ID
     * @param devId 设备ID
     * @param newName
     * @return
     */
    public static String reName(String useCount,int devId,String newName){
        String ss =null;
        JSONObject jsonObject =null;
        try {
            jsonObject =new JSONObject();
            // Task 100602 identifies the device by the integer id, not by the device_code string
            // used when adding it.
            jsonObject.put("task_number",100602);
            JSONObject params =new JSONObject();
            params.put("userId",useCount);
            params.put("id",devId);
            params.put("device_name",newName);
            jsonObject.put("parems",params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ss="@@"+jsonObject.toString()+"##";
        return ss;
    }
    public static String delDev(String useCount, int devId){
        String ss =null;
        JSONObject jsonObject =null;
        try {
            jsonObject =new JSONObject();
            // Task 100601 has the same shape as the rename request, minus the new name.
            jsonObject.put("task_number",100601);
            JSONObject params =new JSONObject();
            params.put("userId",useCount);
            params.put("id",devId);
            jsonObject.put("parems",params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ss="@@"+jsonObject.toString()+"##";
        return  ss;
    }
    public static String SendLoginPage(int i, String useId, String usePsd) {
        String ss = null;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("id", useId);
            jsonObject.put("passwd", usePsd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The frame is "@@", then i, then the literal digit 1, then the JSON, then "##". For
        // example, i = 2 gives "@@21{"id":...,"passwd":...}##". No task_number is included.
        ss = "@@" + i + "1" + jsonObject.toString() + "##";

        return ss;
    }

    public static String sendCommanPage(boolean IsLocal,int login,int Auth,String DevId,String Cmd){
        String ss = null;
        JSONObject jsonObject =null;
        // On the local path the command is returned exactly as given, with no "@@"/"##" framing.
        // On the other path, Auth becomes the second digit of the prefix; with Auth 3 the frame
        // starts "@@13".
        if(IsLocal){
            ss=Cmd;
        }else {
            try {
                jsonObject = new JSONObject();
                jsonObject.put("devid", DevId);
                jsonObject.put("cmd", Cmd);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ss="@@1" + Auth + jsonObject.toString() + "##";

        }
        return  ss;
    }


    /***
     * 包装发送命令
     */
    public static String sendAirClean(String uToken, String userId ,String devId, String instruct){
        JSONObject json = null;
        String ss =null;
        try {
            json = new JSONObject() ;
            json.put("destination", devId);

            JSONObject sers =new JSONObject();
            sers.put("data", instruct);
            sers.put("source",userId);
            // instruct must be non-null. A null makes equals throw, the generic catch swallows it,
            // and the method returns null. Only the text "hello" adds an action field to the inner
            // object.
            if (instruct.equals("hello")){
                sers.put("action","forward");
            }
            // The inner object is stored as its serialized string, so the outer JSON carries it as
            // an escaped string value rather than a nested object.
            json.put("data", sers.toString());
            json.put("action","forward");
            json.put("token",uToken);// 登陆返回的token字符串
            ss="@@" + 1 + json.toString() + "##";
        }catch (Exception e) {
            e.printStackTrace();
        }
        return ss;
    }
    public static String getValueFromJSon(String devUUID,String JsonStr){
        final int Authstatus_Key = 101;//验证状态 键 ： 101
        final int Data_Key = 102;//返回数据 键 ： 102
        final int CommandKey =103;//返回指令 键 ： 103
        String rusult=null;
        // JsonStr must be non-null and at least four characters long, because these substring
        // calls run outside the try. A device frame comes back as "103" plus the frame, for
        // example "103AFBE0F02...CDDC".
        if(JsonStr.substring(0,4).equals("AFBE") && JsonStr.substring(JsonStr.length()-4,JsonStr.length()).equals("CDDC")){
            //设备应答
            rusult= CommandKey + JsonStr;

        }else if(JsonStr.substring(0,1).equals("{") && JsonStr.substring(JsonStr.length()-2,JsonStr.length()-1).equals("}")){
            // This branch is reached only when the text starts with { and its second-to-last
            // character is }, so exactly one trailing character after the closing brace is
            // expected. Text ending directly in } falls through and null is returned.
            try {
                JSONObject jsonObject = new JSONObject(JsonStr);
                // A missing or non-integer taskid throws JSONException, which is caught, leaving
                // the result null. Any taskid other than 1 or 3 also yields null.
                int id = jsonObject.getInt("taskid");
                switch (id){
                    case 1://验证
                        // The int key is concatenated with the string, so authstatus "1" gives
                        // "1011".
                        rusult = Authstatus_Key + jsonObject.getString("authstatus");//验证 键
                        break;
                    case 3://发送指令
                        if(jsonObject.getString("authstatus").equals("0")){
                            // The uuid field must equal devUUID as a String. A mismatch drops the
                            // data, leaving null unless authstatus is "-2".
                            if(jsonObject.get("uuid").equals(devUUID)){
                                rusult = Data_Key + jsonObject.getString("data");//返回数据
                            }
                        }
                        if (jsonObject.getString("authstatus").equals("-2")){
                            // A "-2" status is returned under the data key as "102-2", so callers
                            // must tell it apart from real device data.
                            rusult = Data_Key +jsonObject.getString("authstatus");//验证 键
                        }
                        break;

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return rusult;
    }
    /***
     *
     * 获取指令
     */
    public static String getOrder(Context mContxt,int position, String userToken,String UseCount){
        String Orderstr = null;
        // Commands are built only while AirPurIsOpen is true. A position outside 1 to 5 matches no
        // case and leaves the result null.
        if(AirPurifierCommand.AirPurIsOpen) {

            switch (position) {
                case 1://前进
                    // On the local path, sendCommanPage receives IsLocal true and so returns the
                    // raw movement frame. On the remote path, the frame is wrapped with the token
                    // and user id.
                    if (AirPurifierCommand.IsLocal) {
                        Orderstr = sendCommanPage(AirPurifierCommand.IsLocal, 1, 3, AirPurifierCommand.DevUUID, AirPurifierCommand.GoStraight);
                    } else {
                        Orderstr = sendAirClean(userToken, UseCount, AirPurifierCommand.DevUUID, AirPurifierCommand.GoStraight);
                    }
                    break;
                case 2://暂停
                    if (AirPurifierCommand.IsLocal) {
                        Orderstr = sendCommanPage(AirPurifierCommand.IsLocal, 1, 3, AirPurifierCommand.DevUUID, AirPurifierCommand.Stop);
                    } else {
                        Orderstr = sendAirClean(userToken, UseCount, AirPurifierCommand.DevUUID, AirPurifierCommand.Stop);
                    }
                    break;
                case 3://后退
                    if (AirPurifierCommand.IsLocal) {
                        Orderstr = sendCommanPage(AirPurifierCommand.IsLocal, 1, 3, AirPurifierCommand.DevUUID, AirPurifierCommand.TurnBack);
                    } else {
                        Orderstr = sendAirClean(userToken, UseCount, AirPurifierCommand.DevUUID, AirPurifierCommand.TurnBack);
                    }
                    break;
                case 4://左转
                    if (AirPurifierCommand.IsLocal) {
                        Orderstr = sendCommanPage(AirPurifierCommand.IsLocal, 1, 3, AirPurifierCommand.DevUUID, AirPurifierCommand.TurnLeft);
                    } else {
                        Orderstr = sendAirClean(userToken, UseCount, AirPurifierCommand.DevUUID, AirPurifierCommand.TurnLeft);
                    }
                    break;
                case 5://右转
                    if (AirPurifierCommand.IsLocal) {
                        Orderstr =  sendCommanPage(AirPurifierCommand.IsLocal, 1, 3, AirPurifierCommand.DevUUID, AirPurifierCommand.TurnRight);
                    } else {
                        Orderstr = sendAirClean(userToken, UseCount, AirPurifierCommand.DevUUID, AirPurifierCommand.TurnRight);
                    }
                    break;
            }
        }else{
            //提醒 此时设备不工作
            ((Activity)mContxt).runOnUiThread(new Runnable() {
                public void run() {
                    ToastUtils.showShort(mContxt,mContxt.getResources().getString(R.string.dev_out_of_work));
                }
            });
        }
        // Null is returned when the device is not open or the position is unknown, so callers must
        // check for null before sending.
        return  Orderstr;
    }
}
