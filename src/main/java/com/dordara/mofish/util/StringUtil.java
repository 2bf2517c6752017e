/*
 * Pads countdown digits and checks that form text holds more than whitespace.
 */
package com.dordara.mofish.util;

/**
 * Small string helpers for countdown and form screens.
 */
public class StringUtil {

    /** Two digits at least: 5 gives "05", 12 gives "12", 123 gives "123". */
    public static String addZero(int number) {
        // Negative numbers are left as they are: -5 gives "-5".
        return number < 10 && number >= 0 ? "0" + number : String.valueOf(number);
    }

    /** False for null, "" and text of whitespace only. */
    public static boolean isNotEmpty(String text) {
        return text != null && text.trim().length() > 0;
    }
}
