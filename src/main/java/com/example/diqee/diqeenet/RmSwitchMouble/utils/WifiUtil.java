package com.example.diqee.diqeenet.RmSwitchMouble.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Wi-fi 相关工具
 */
public class WifiUtil {

	/**
	 * 当前活动网络是否为已连接的 Wi-Fi
	 * @param context
	 * @return true:当前活动网络为已连接的 Wi-Fi
	 */
	public static boolean isWifi(Context context) {
		// Returns true only for a connected active Wi-Fi network. No network, another network type, or
		// one still connecting, gives false.
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
		// 无活动网络时 getActiveNetworkInfo 返回 null
		return activeNetwork != null && activeNetwork.isConnected() && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
	}

}
