/*
 * Holds the sweeper's fixed control strings and the port number for local network commands. Each
 * command is a string of hex digits, all of the same length, kept as a String rather than a byte
 * array. The names and the trailing comments give the action each one asks for.
 */
package com.example.diqee.diqeenet.sweeper_moudle.utils;

public class SweeperCommand {

    /**************************局域网发送指令（短连接）*******************************/
    public static final int sweepwrPort = 11000;
    /******************************指令******************************/
    public final static String mSweeperOpen = "AAFDDFDE0100000000000000BBFA";                    // 开电源
    public final static String mSweeperClose = "AAFDDFDE0200000000000000BCFA";                   // 关电源
    public final static String mSweeperBack = "AAFDDFDE0400000000000000BEFA";                    // 后退
    public final static String mSweeperForward = "AAFDDFDE0300000000000000BDFA";                 // 前进
    public final static String mSweeperTurnLeft = "AAFDDFDE0500000000000000BFFA";                // 左转
    public final static String mSweeperTurnRight = "AAFDDFDE0600000000000000C0FA";               // 右转

    public final static String mSweeperStop = "AAFDDFDE0700000000000000C1FA";                    // 停止
    public final static String mSweeperFixed = "AAFDDFDE0900000000000000C3FA";                   // 定点

    public final static String mSweeperAutoBigRoom = "AAFDDFDE0800000000000000C2FA";             //自动大房间
    public final static String mSweeperAutoSmallRoom = "AAFDDFDE0C00000000000000C6FA";           //自动小房间
    public final static String mSweeperRun = "AAFDDFDE0A00000000000000C4FA";                     //运行
    public final static String mSweeperCharge = "AAFDDFDE0B00000000000000C5FA";                  //重回充电

    public final static String mSweeperSuctionSmall = "AAFDDFDE0D00000000000000C7FA";            //吸力小
    public final static String mSweeperSuctionBig = "AAFDDFDE0E00000000000000C8FA";              //吸力大

    public final static String mSweeperTimingOpen = "AAFDDFDE0F00000000000000C9FA";              //定时打开
    public final static String mSweeperTimingClose = "AAFDDFDE1000000000000000CAFA";             //定时关闭

    public final static String mSweeperPurificationOpen = "AAFDDFDE1100000000000000CBFA";             //甲醛打开
    public final static String mSweeperPurificationClose = "AAFDDFDE1200000000000000CCFA";            //甲醛关闭

    public final static String mSweeperQuery = "AAFEDFDE0000000000000000BBFA";  //查询




}
