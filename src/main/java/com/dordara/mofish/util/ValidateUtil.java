/*
 * Checks a string against a mainland mobile number pattern.
 */
package com.dordara.mofish.util;

import java.util.regex.Pattern;

/**
 * Phone number check for the code login screen.
 */
public class ValidateUtil {

    /** A mainland mobile number: 11 digits, "1" then 3 to 9, e.g. "13800138000". */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String mobile) {
        // matches needs the whole string to fit, so " 13800138000" or "+8613800138000" fails.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
