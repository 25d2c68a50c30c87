package com.example.diqee.diqeenet.APP.Utils;

/**
 * purpose：the name some screens use for ScreenUtil (getScreenHeight)
 */
public class AppScreenMgr extends ScreenUtil {
}
