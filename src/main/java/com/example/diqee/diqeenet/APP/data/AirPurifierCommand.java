/*
 * Holds the hex frames the app sends to an air purifier, the reply frame paired with many of them,
 * and three mutable static fields that act as shared connection state. PackageData.getOrder reads
 * AirPurIsOpen, IsLocal and DevUUID on every call, so they must be set before it runs. Each
 * non-empty frame here begins with AFBE and ends with CDDC. PackageData.getValueFromJSon uses that
 * same test to recognise a device reply and returns it with the prefix 103.
 */
package com.example.diqee.diqeenet.APP.data;

/**
 * 空气净化器命令
 */

public class AirPurifierCommand {
    /**
     * Target device id that getOrder passes as the destination (remote) or devid (local JSON). It
     * stays null until some caller assigns it.
     */
    public static String DevUUID;
    /**
     * Chooses the send path in getOrder. When true, the frame is returned raw through
     * sendCommanPage. When false, it is wrapped with the user token by sendAirClean.
     */
    public static boolean IsLocal =false;//是否使用局域网连接
    /**
     * A boxed Boolean that getOrder unboxes in its if test, so it must never be set to null or
     * that call throws NullPointerException. While false, getOrder builds no command and shows a
     * toast instead.
     */
    public static Boolean AirPurIsOpen =false;
    /**
     * 空气净化器 Command
     */
    public static final String QueryInstruction="AFBE0F01003000000000000000CDDC";//询问指令
    public static final String QueryInstruction_Reply="";
    public static final String QueryInstructionTwo="AFBE1211003001010101010101010101CDDC";//查询温度湿度
    public static final String Humidifier_Open="AFBE0F01003000000200000000CDDC";//加湿器打开
    public static final String Humidifier_Open_Reply="AFBE0F02003000000200000000CDDC";
    /**
     * A second open frame with no matching reply constant in this class.
     */
    public static final String Humidifier_Open_02="AFBE0F01003000000300000000CDDC";//加湿器打开 备份指令 03
    public static final String Humidifier_ShutDown="AFBE0F01003000000100000000CDDC";//加湿器关闭
    public static final String Humidifier_ShutDown_Reply="AFBE0F02003000000100000000CDDC";

    public static final String Anion_Open="AFBE0F01003000000000000200CDDC";//负离子按钮 打开
    public static final String Anion_Open_Reply="AFBE0F02003000000000000200CDDC";
    public static final String Anion_ShutDown="AFBE0F01003000000000000100CDDC";//负离子按钮 关闭
    public static final String Anion_ShutDown_Reply="AFBE0F02003000000000000100CDDC";

    public static final String ModeSwitching_AutomaticMode="AFBE0F01003000010000000000CDDC";//自动模式
    public static final String ModeSwitching_AutomaticMode_Reply="AFBE0F02003000010000000000CDDC";
    public static final String ModeSwitching_SleepMode="AFBE0F01003000020000000000CDDC";//睡眠模式
    public static final String ModeSwitching_SleepMode_Reply="AFBE0F02003000020000000000CDDC";

    public static final String Wind_Speed_Regulation_ShutDown="AFBE0F01003000000001000000CDDC";//风速关闭
    public static final String Wind_Speed_Regulation_ShutDown_Reply="AFBE0F02003000000001000000CDDC";
    public static final String Wind_Speed_Regulation_LowSpeed="AFBE0F01003000000002000000CDDC";//风速低速
    public static final String Wind_Speed_Regulation_LowSpeed_Reply="AFBE0F02003000000002000000CDDC";
    public static final String Wind_Speed_Regulation_Medium_Speed="AFBE0F01003000000003000000CDDC";//风速中速
    public static final String Wind_Speed_Regulation_Medium_Speed_Reply="AFBE0F02003000000003000000CDDC";
    public static final String Wind_Speed_Regulation_HighSpeed="AFBE0F01003000000004000000CDDC";//风速高速
    public static final String Wind_Speed_Regulation_HighSpeed_Reply="AFBE0F02003000000004000000CDDC";

    /**
     * These five frames are the ones getOrder selects by position: 1 GoStraight, 2 Stop, 3
     * TurnBack, 4 TurnLeft, 5 TurnRight. Note that position 3 is TurnBack, not the third constant
     * listed here.
     */
    public static final String GoStraight="AFBE0F01003000000000040000CDDC";//前进
    public static final String Stop="AFBE0F01003000000000010000CDDC";//暂停
    public static final String TurnLeft="AFBE0F01003000000000020000CDDC";//左转
    public static final String TurnRight="AFBE0F01003000000000030000CDDC";//右转
    public static final String TurnBack="AFBE0F01003000000000050000CDDC";//后退

    /**
     * Echo frames for the five movement commands. Because they pass the AFBE/CDDC test,
     * getValueFromJSon would return, for example, "103" followed by ResPounseStop.
     */
    public static final String ResPounseGoStraight="AFBE0F02003000000000040000CDDC";//应答前进
    public static final String ResPounseStop="AFBE0F02003000000000010000CDDC";//应答暂停
    public static final String ResPounseTurnLeft="AFBE0F02003000000000020000CDDC";//应答左转
    public static final String ResPounseTurnRight="AFBE0F02003000000000030000CDDC";//应答右转
    public static final String ResPounseTurnBack="AFBE0F02003000000000050000CDDC";//应答后退

    public static final String AirPuriFier_Standby="AFBE0F01003001000000000000CDDC";//待机
    public static final String AirPuriFier_Standby_Reply="AFBE0F02003001000000000000CDDC";
    public static final String AirPuriFier_Open="AFBE0F01003002000000000000CDDC";//打开
    public static final String AirPuriFier_Open_Reply="AFBE0F02003002000000000000CDDC";

    public static final String ReplaceTheFilterAElement="AFBE0F01003000000000000002CDDC";//更换滤芯
    public static final String ReplaceTheFilterAElement_Reply="AFBE0F02003000000000000002CDDC";

    public static final String Cleared="AFBE0E01003000000000000002CDDC";//清除
    public static final String Cleared_Reply="AFBE0E02003000000000000002CDDC";

    /**
     * These status frames are shorter than the command frames but still match the AFBE/CDDC test,
     * so getValueFromJSon passes them through with the 103 prefix like any other reply.
     */
    public static final String WifiConnected="AFBE0920003001CDDC";//Wifi已连接
    public static final String FilterCoverOpenAlarm="AFBE0921003002CDDC";//滤网罩门开启
    public static final String HumidifierWaterLevelAlarm_WaterShortage="AFBE0921003001CDDC";//加湿器 水量不足
    public static final String WaterLevel_Strainer="AFBE0921003003CDDC";//加湿器内置加湿器故障
    public static final String BatteryCharging="AFBE0F01003000030000000000CDDC";//电池充电
    public static final String ResPondBatteryCharging="AFBE0F02003000030000000000CDDC";
    public static final String NoAlarm="AFBE0921003000CDDC";
}
