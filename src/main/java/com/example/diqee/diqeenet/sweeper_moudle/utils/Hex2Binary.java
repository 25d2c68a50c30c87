package com.example.diqee.diqeenet.sweeper_moudle.utils;

/**
 * 16进制字符串转2进制字符串
 */
public class Hex2Binary {

    /**
     * Each hex digit becomes 4 binary digits, most significant bit first: "05" gives "00000101".
     */
    public static String hexString2binaryString(String hexString) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hexString.length(); i++) {
            String bits = Integer.toBinaryString(Integer.parseInt(hexString.substring(i, i + 1), 16));
            sb.append("0000".substring(bits.length())).append(bits);
        }
        return sb.toString();
    }
}
