package com.example.diqee.diqeenet.APP.Utils;

import java.util.regex.Pattern;

/**
 * purpose：account formats: an 11-digit mobile number starting with 1, or an e-mail address
 */
public class RegexUtils {
    private static final String REGEX_MOBILE_SIMPLE = "^1\\d{10}$";
    private static final String REGEX_EMAIL = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";

    public static boolean isMobileSimple(String input) {
        return input != null && Pattern.matches(REGEX_MOBILE_SIMPLE, input);
    }

    public static boolean isEmail1(String input) {
        return input != null && Pattern.matches(REGEX_EMAIL, input);
    }
}
