/*
 * Holds the command codes the app exchanges with the router, plus router and account values kept
 * as mutable static fields that any class can read or overwrite. Each request code in the 8000
 * range pairs with a response code that swaps the leading 8 for a 9, so searDev 8001 pairs with
 * searDevRespon 9001. RouterPageData's router builders take one of the request codes as commadId
 * and place it right after the "@@" frame start. None of the fields is final, so a write from
 * anywhere changes the value every later reader sees.
 */
package com.example.diqee.diqeenet.RouteMoudle.data;

/**
 * 路由器操作模块指令表
 */


public class RouterNumber {
    /**
     * Codes are kept as four-character strings because AnalysisData cuts the command out of a
     * frame as exactly four characters, so a code of another length would not line up.
     */
    public static String  searDev="8001";       //搜索设备
    public static String searDevRespon="9001";

    public static String  getOnlineDev="8002";  //在线设备查询
    public static String  getOnlineDevRespon="9002";
    public static String  addDevBlacklist="8003";  //添加设备到黑名单
    public static String  addDevBlacklistRespon="9003";
    public static String  timingBrokenNetwork="8004";  //定时断网
    public static String  timingBrokenNetworkRespon="9004";
    public static String  wifiOpenorClose="8005";  //wifi开启或者关闭
    public static String  wifiOpenorCloseRespon="9005";

    public static String  timingRestar="8006";  //设定定时重启
    public static String  timingRestarRespon="9006";
    /**
     * This is a separate code from AutomaticInternet (8014) despite the similar description, so
     * the two cannot be swapped for each other.
     */
    public static String  StringAutomaticInternet="8007";  //自动拨号/ 拨号上网
    public static String  StringAutomaticInternetRespon="9007";

    public static String  changeSSidPwd="8008";  //修改路由器的SSID和密码
    public static String  changeSSidPwdRespon="9008";

    /**
     * Unlike the router codes, request and response share one value here, and it equals the
     * task_number that ChangServerName puts in its server packet.
     */
    public static String  changeServerDevName="100602";  //修改服务器的设备名称
    public static String  changeServerDevNameRespon="100602";

    public static String  DialInternet="8009";  //拨号上网
    public static String  DialInternetRespon="9009";
    public static String  fixedIP="8010";  //固定IP模式
    public static String  fixedIPRespon="9010";
    public static String  WirelessBridge="8011";  //无线桥接
    public static String  WirelessBridgeRespon="9011";
    public static String  checkSIM="8012";  //检测SIM/渠道
    public static String  checkSIMRespon="9012";
    public static String  fourGIntenet="8013";  //4G上网
    public static String  fourGIntenetRespon="9013";

    public static String  AutomaticInternet="8014";  //有线上网/自动拨号
    public static String  AutomaticInternetRespon="9014";

    public static String  getNearbyDev="8015";  //附近设备查询
    public static String  getNearbyDevRespon="9015";
    public static String  RemoveBlacklist="8016";  //将设备移除黑名单
    public static String  RemoveBlacklistRespon="9016";

    public static String  wifiEnable="8017";  //wifi启用
    public static String  wifiEnableRespon="9017";
    public static String  hideSSid="8018";  //隐藏SSid
    public static String  hideSSidRespon="9018";
    public static String  getBlackList="8019";  //获取黑名单信息
    public static String  getBlackListRespon="9019";
    public static String  getWifiEnableStaus="8020";  //获取wifi启用功能的状态
    public static String  getWifiEnableStausRespon="9020";

    public static String  getwifiHideStaus="8021";  //获取wifi隐藏功能状态
    public static String  getwifiHideStausRespon="9021";
    public static String  deletTiming="8022";  //删除路由器的定时操作
    public static String  deletTimingRespon="9022";
    public static String  getTimingList="8023";  //获取定时任务列表
    public static String  getTimingListRespon="9023";

    public static String  reStar="8025";  //路由器重启
    public static String  reStarRespon="9025";
    public static String  Update="8026";  //系统升级
    public static String  UpdateRespon="9026";
    public static String  Reset="8027";  //恢复路由器出厂设置
    public static String  ResetRespon="9027";

    public static String  NetWorkStatus="8028";  //获取路由器网络联接状态
    public static String  NetWorkStatusRespon="9028";

    public static String  CheckCurren="8029";  //检测SIM卡运营商是中国联通/中国移动/中国电信
    public static String  CheckCurrenRespon="9029";

    /**
     * These start as the four-letter string "null", not a Java null, so a check for an unset value
     * has to compare against that text.
     */
    public static String WiFiLanIp="null";    //路由器需要使用的Lan口IP
    public static String WifiIP="null";       //路由器的wifiip地址
    public static String WifiUUID="null";       //路由器在服务器的UUID
    public static String RouteName="123";       //路由器版本名称
    public static String WifiDevId="null";       //路由器Vid编号

    /**
     * UseCount alone has no initializer, so until something assigns it, it holds a real Java null
     * rather than the string "null" used above.
     */
    public static String  UseCount;       //用户账号
    public static int NetWorkingStatus=4;       //路由器是否联网信息
    public static String WIFIRelaDev="null";       //路由器连接的设备信息
    public static String setWififlag="onLineSetWifiFlag";       //延迟检查标志符号


}
