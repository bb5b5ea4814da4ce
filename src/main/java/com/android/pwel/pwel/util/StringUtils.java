/*
 * Checks typed text against whole-string regular expressions, and every check answers false for
 * null.
 */
package com.android.pwel.pwel.util;

/**
 * Checks on what the user typed.
 */
public class StringUtils {

    public static boolean isNumeric(String str) {
        // matches needs the whole string to fit, so "12a" or " 12" fails, and a plus or minus sign
        // is never accepted.
        return str != null && str.matches("\\d+");
    }

    /** A mainland mobile number: 11 digits starting with 1 and 3 to 9. */
    public static boolean phoneCheck(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean isFloat(String str) {
        // Takes "42" and "3.5" but not ".5", "3." or "-1".
        return str != null && str.matches("\\d+(\\.\\d+)?");
    }
}
