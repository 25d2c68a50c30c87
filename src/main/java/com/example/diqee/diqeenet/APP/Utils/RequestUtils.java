/*
 * Holds fixed update and APK URLs, host names, ports and integer request codes as static
 * constants, with no methods.
 */
package com.example.diqee.diqeenet.APP.Utils;

public class RequestUtils {
    public static final String VersionUir="https://updatetest.devcloud.example:12345/cloudadmin/admin.php?m=Admin&c=Android&a=GetNewApk&getapk=2";
    public static final String ApkUir="https://develop.devcloud.example:12345/android/index.php";





    /**
     * Host names are stored without a scheme or port; the ports are separate constants.
     */
    public  static  final String url="hkvideo.devcloud.example";

    /**
     * Both request host constants hold the same host.
     */
    public  static final   String ruquestUrl="appdata.devcloud.example";
    public  static final   String ruquestUrlAirPur="appdata.devcloud.example";
    public static final int AirpurPort=9006;
    public static final int LocalAirpurPort=6666;
    public static final int AirpurOperatingPort=9010;
    /**
     * 请求码
     */
    public static final int request_regiest = 1001;
    public static final int request_activation= 1002;
    public static final int request_login=1003;
    public static final int request_changePassword=1004;
    public static final int request_PasswordConfirmation=1005;
    public static final int request_addDev=1006;
    public static final int request_getuseDev=1007;
    public static final int request_addTimeTask=1008;
    /**
     * The delete and rename codes are 1006 followed by two digits, and the delete and get codes
     * below are 1008 followed by two digits.
     */
    public static final int request_delDev=100601;
    public static final int request_changeDevName=100602;
    public static final int request_delTimeTask=100801;
    public static final int request_getTimeTask=100802;



    /**
     * Same value as AirpurPort.
     */
    public static final   int  testPort=9006;


}
