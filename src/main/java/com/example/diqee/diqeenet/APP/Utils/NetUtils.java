/*
 * Classifies the device's active network as an integer code. The codes are 0 for none, 1 for
 * present but not connected, 2 for Ethernet, 3 for Wi-Fi and 4 for a listed mobile subtype.
 * Anything else that is connected gives -1.
 */
package com.example.diqee.diqeenet.APP.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetUtils {
	public static int getNetworkType(Context context) {
		// stays 1 when there is an active network that is not connected
		int netType = 1;
		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
		// With no active network at all, the result is 0 before any type is examined.
		if (networkInfo == null) {
			netType = 0;
		} else {
			if (networkInfo.isConnected()) {
				if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
					netType = 2;
				} else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					netType = 3;
				} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					// Only the subtypes listed below count as mobile. Any other subtype, such as
					// an unknown one, gives -1 even though the network is connected.
					switch (networkInfo.getSubtype()) {
				        case TelephonyManager.NETWORK_TYPE_GPRS:
				        case TelephonyManager.NETWORK_TYPE_EDGE:
				        case TelephonyManager.NETWORK_TYPE_UMTS:
				        case TelephonyManager.NETWORK_TYPE_HSDPA:
				        case TelephonyManager.NETWORK_TYPE_HSUPA:
				        case TelephonyManager.NETWORK_TYPE_HSPA:
				        case TelephonyManager.NETWORK_TYPE_CDMA:
				        case TelephonyManager.NETWORK_TYPE_EVDO_0:
				        case TelephonyManager.NETWORK_TYPE_EVDO_A:
				        case TelephonyManager.NETWORK_TYPE_1xRTT:
				        case TelephonyManager.NETWORK_TYPE_IDEN:
				        case TelephonyManager.NETWORK_TYPE_EVDO_B:
				        case TelephonyManager.NETWORK_TYPE_LTE:
				        case TelephonyManager.NETWORK_TYPE_EHRPD:
				        case TelephonyManager.NETWORK_TYPE_HSPAP:
				            // mobile network
				            netType = 4;
				            break;
				        default:
				            netType = -1;
				            break;
					}
				} else {
					// A connected network of any type other than the three checked also gives -1.
					netType = -1;
				}
			}
		}
		return netType;
	}
}
