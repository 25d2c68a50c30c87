package com.example.diqee.diqeenet.RmSwitchMouble.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Wi-fi 相关工具
 */
public class WifiUtil {

	/**
	 * 当前活动网络是否已连接
	 * @param context
	 * @return true:当前活动网络已连接
	 */
	public static boolean isWifi(Context context) {
		// Returns true for any connected active network, not only Wi-Fi. No network, or one still
		// connecting, gives false.
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo mWifi = connManager.getActiveNetworkInfo();
		// 无活动网络时 getActiveNetworkInfo 返回 null
		boolean bool = mWifi != null && mWifi.isConnected();

		return bool;
	}

}
