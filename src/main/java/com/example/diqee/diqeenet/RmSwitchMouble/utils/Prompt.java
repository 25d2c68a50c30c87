/*
 * Logs a prompt and stores it prefixed by the millisecond clock modulo 100000, so 1234567890 gives
 * "[67890] text".
 */
package com.example.diqee.diqeenet.RmSwitchMouble.utils;

import android.util.Log;

public class Prompt {
	
	private static String m_strPrompt;

	// 设置提示语
	public static String setPrompt(String strText) {
		Log.d("xlw", strText);

		m_strPrompt
			= String.format("[%d] %s", System.currentTimeMillis() % 100000, strText);

		return m_strPrompt;
	}
	
}
