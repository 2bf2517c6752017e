/*
 * Matches text against three fixed regular expressions for passwords, QQ numbers and email
 * addresses.
 */
package com.dordara.mofish.util;

import java.util.regex.Pattern;

/**
 * Input checks for the feedback contact field and the password reset. Null never matches.
 */
public class Validator {

    /** 5 to 15 characters without whitespace, matching the reset screen's "5-15个字符" hint. */
    private static final Pattern PASSWORD = Pattern.compile("^\\S{5,15}$");

    /** A QQ number: 5 to 11 digits, not starting with 0. */
    private static final Pattern QQ_NUMBER = Pattern.compile("^[1-9]\\d{4,10}$");

    /** name@domain with at least one dot in the domain, e.g. "a.b@mail.example.com". */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isPassword(String password) {
        // \S rules out every whitespace character, so "abc de" fails, and 16 characters is one too
        // many.
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isQqNumber(String qq) {
        return qq != null && QQ_NUMBER.matcher(qq).matches();
    }

    public static boolean isEmail(String email) {
        // Java's \w covers only ASCII letters, digits and underscore, so a local part in Chinese
        // characters fails.
        return email != null && EMAIL.matcher(email).matches();
    }
}
