package com.example.diqee.diqeenet.SmartConfig.esptouch;

import java.net.InetAddress;

/**
 * One outcome of an Esptouch run: success and cancel flags, plus the BSSID and address of a device
 * that was found.
 */
public interface IEsptouchResult {

	/**
	 * Check the esptouch task finished successfully
	 * 
	 * @return true if successful, and false if failure
	 */
	public boolean isSuc();

	/**
	 * Check whether esptouch task is cancelled by user
	 * 
	 * @return true if cancelled, and false if not
	 */
	public boolean isCancelled();

	/**
	 * return the bssid of the device, you can show it on UI
	 * 
	 * @return the string represent the bssid
	 */
	public String getBssid();

	/**
	 * return the InetAddress, you can get the host address of the Bssid.
	 * @return the InetAddress of the device
	 */
	public InetAddress getInetAddress();
}
