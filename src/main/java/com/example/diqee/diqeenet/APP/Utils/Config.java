/*
 * Collects the server addresses, AES parameters and network settings that the app reads as static
 * constants. Most endpoint strings are built once, when the class initializes, by appending a path
 * to the private base address. Editing that base therefore moves the whole user and equipment
 * groups together. The site address, the socket addresses and the entry host stand alone. The one
 * method reads a system property on every call rather than caching it.
 */
package com.example.diqee.diqeenet.APP.Utils;

/**
 * purpose: server config
 */
public class Config {

    /**
     * 正式环境域名
     */
    private static final String baseUrl = "https://user.vendor.example:8005/api/"; //Released environment

    /**
     * Not derived from the base address, so it does not follow changes to it.
     */
    public static final String DIQEE_NET = "http://m.vendor.example/";
    /**
     * 正式环境域名AES加密密钥
     */
    public static final String AESKey =  "YOUR_AES_KEY_16B"; //Released environment
    /**
     * 正式环境域名AES加密IV
     */
    public static final String AESIv =  "YOUR_AES_IV_16BY"; //Released environment
/*
 * 注册用户接口
 * */
    public static final String userRegist = baseUrl + "User/RegistUserCheck";
    /**
     * Like the other User/ constants, this is the base address plus a path, fixed when the class
     * loads.
     */
    public static final String sendCode = baseUrl + "User/RegistUser";
    public static final String userLogin = baseUrl + "User/Userlogin";
    public static final String userThirdPartLogin = baseUrl + "User/ThirdPartyLogin";
    public static final String modifyUser = baseUrl + "User/modifyUser";
    public static final String reTrieveUserPass = baseUrl + "User/reTrieveUserPass";
    public static final String resetUserPass = baseUrl + "User/restUserPass";

    /*
    * 设备相关接口
    * */

    public static final String queryUserDived = baseUrl + "Equipment/queryUser";
    public static final String registEquipment = baseUrl + "Equipment/RegistEquipment";
    public static final String modifyEquipment = baseUrl + "Equipment/ModifyEquipment";
    public static final String delEquipment = baseUrl + "Equipment/unEquipment";
    public static final String getGpio = baseUrl + "DevMgr/QueryDevGpio";
    public static final String setGpio = baseUrl + "DevMgr/AppSetDevGpio";
    public static final String shareEquipment = baseUrl + "Equipment/ShareEquipment";
    public static final String queryShareEquipment = baseUrl + "Equipment/queryShareEquipment";
    public static final String cancelShareEquipment = baseUrl + "Equipment/CancelShareEquipment";
    public static final String cancelShareEquipmentAll = baseUrl + "Equipment/CancelShareEquipmentAll";
    public static final String queryUserEquipment = baseUrl + "Equipment/queryUserEquipment";
    public static final String devRtmpByKRSX = baseUrl + "DevMgr/DevRtmpByKRSX";
    public static final String devRestart = baseUrl + "DevMgr/DevReset";
    public static final String modifyEquipmentPws = baseUrl + "Equipment/modifyEquipmentPwd";

    //插座相关接口
    public static final String setSocketStatue = "https://www.setipcam.com/ipcamlive/switch.php";
    /**
     * Both socket addresses are complete strings of their own rather than paths under the base
     * address.
     */
    public static final String getSocketStatue = "https://www.setipcam.com/ipcamlive/status.php";
    /**
     * A host name and a port kept as a separate pair, not joined into a URL here.
     */
    public static final String entry = "entry.vendor.example";
    public static final int port = 16080;

    //网络切换
    public static boolean isUserHttp = true;

    /**
     * LAN broadcast address for device searches: the Java system property diqee.broadcast, else
     * 255.255.255.255.
     */
    public static String getBroadcastAddress() {
        // The property is read on each call, so setting it at runtime takes effect on the next
        // search. Without it, the IPv4 limited broadcast address is used.
        return System.getProperty("diqee.broadcast", "255.255.255.255");
    }
}
