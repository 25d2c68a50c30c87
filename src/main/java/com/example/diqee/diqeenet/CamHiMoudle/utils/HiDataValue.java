package com.example.diqee.diqeenet.CamHiMoudle.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Values the camera screens share: the cameras of the list in adapter order, the push token and
 * whether live view is open.
 */
public class HiDataValue {
    public static List<MyCamera> CameraList = new ArrayList<>();
    public static String XGToken;
    public static boolean isOnLiveView = false;
    /** characters a camera UID may not hold */
    public static String[] zifu = {"\\", "/", "&", "=", "?", "\"", "'", " ", "#", "%", "+"};
}
