/*
 * Receives push callbacks from the Tencent XG SDK. A text message carries a nested JSON payload,
 * and its uid and alarm type become a local notification, but only while the shared camera list in
 * HiDataValue is empty. When a notification is shown, its custom content is cut out of the
 * result's string form and saved as a MassageBean stamped with the current time. The other
 * callbacks only log.
 */
package com.example.diqee.diqeenet.CamHiMoudle.base;

import android.content.Context;

import com.example.diqee.diqeenet.APP.Bean.MassageBean;
import com.example.diqee.diqeenet.APP.Utils.LogUtil;
import com.example.diqee.diqeenet.CamHiMoudle.utils.HiDataValue;
import com.example.diqee.diqeenet.R;
import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息接收器，用于接收服务器推送的消息，在接收到消息后，会通过onTextMessage进行回调
 */
public class PushMessageReceiver extends XGPushBaseReceiver {
	// 在收到消息后，会在此回调
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		LogUtil.d("onTextMessage :" + message);
			String customContent=message.getCustomContent();
			String uid=null;
			int type=0;
		if(customContent!=null){
			try {
				// The customContent value is a JSON object whose "content" field is itself a JSON
				// string, so it is parsed twice, e.g.
				// {"content":"{\"uid\":\"A1\",\"type\":1,\"time\":0}"}.
				String content = new JSONObject(customContent).getString("content");
				JSONObject conJson = new JSONObject(content);
				uid = conJson.getString("uid");
				type =conJson.getInt("type");
				 // Read only so that a missing time key throws. By then uid and type are already
				 // set, so the notification below still goes out.
				 conJson.getInt("time");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(uid!=null&&HiDataValue.CameraList.size()<=0){//摄像头列表为空时发本地通知
				    String[] strAlarmType = context.getResources().getStringArray(R.array.tips_alarm_list_array);
					XGLocalMessage local_msg = new XGLocalMessage();
					local_msg.setType(1);
					local_msg.setTitle(uid);
					// The alarm type indexes the tips_alarm_list_array resource. An out-of-range
					// type still posts a notification titled with the uid, but with no content
					// text.
					if(type<strAlarmType.length&&type>=0){
						local_msg.setContent(strAlarmType[type]);
					}
					XGPushManager.addLocalNotification(context, local_msg);
			}
		}
	}

	// 通知点击回调 actionType=2为该消息被清除，actionType=0为该消息被点击。
	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult message) {
		LogUtil.d("onNotifactionClickedResult :" + message);
		if (context == null || message == null) {
			return;
		}
		String text = "";
		if (message.getActionType() == 0L) {
			// 通知在通知栏被点击啦。。。。。
			text = "通知被打开 :" + message;
		} else if (message.getActionType() == 2L) {
			// 通知被清除啦。。。。
			text = "通知被清除 :" + message;
		}
		// Action types other than 0 and 2 log an empty string.
		LogUtil.d(text);
	}

	/*
	 * 通知到达的回调函数
	 * 消息到达设备并弹出到系统通知栏上，则回调该函数。
	 */
	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult notifiShowedRlt) {
		LogUtil.d("onNotifactionShowedResult -->" + notifiShowedRlt);
		if(context==null||notifiShowedRlt==null){
			return;
		}
		try {
			String xgResult = String.valueOf(notifiShowedRlt);
			// Keeps the text between the first "[" and the last character, then splits it on "=".
			// The piece after the one naming customContent holds the JSON, and only its first two
			// comma-separated parts are rejoined, e.g. {"devid":"A1","type":1}. This depends on a
			// two-field object whose values contain no commas or equals signs. If nothing matches,
			// the empty string fails to parse and nothing is saved.
			xgResult= xgResult.substring(xgResult.indexOf("[")+1,xgResult.length()-1);
			String[] resultArry =xgResult.split("=");
			String resultContent = "";
			for(int i = 0 ; i < resultArry.length ; i ++){
				if(resultArry[i].contains("customContent")){
					resultContent = resultArry[i+1].split(",")[0] + "," + resultArry[i+1].split(",")[1];
					break;
				}
			}
			JSONObject jsonObj = new JSONObject(resultContent);
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss",
					Locale.getDefault());
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			// The timestamp is when this device showed the notification, not a value taken from
			// the payload.
			String tip = sDateFormat.format(curDate);
			MassageBean massageBean = new MassageBean();
			massageBean.setDevid(jsonObj.getString("devid"));
			massageBean.setType(jsonObj.getInt("type"));
			massageBean.setMessage(tip);
			massageBean.save();//对象的数据缓存到本地
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult message) {
		LogUtil.d("onRegisterResult :" + message);
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		LogUtil.d("XingeDemo  onUnregisterResult");
		if (context == null) {
			return;
		}else{
			LogUtil.d(errorCode == 0 ? "反注册成功" : "反注册失败" + errorCode);
		}
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		LogUtil.d("onSetTagResult :" + tagName);
	}

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		LogUtil.d("onDeleteTagResult :" + tagName);
	}

}
