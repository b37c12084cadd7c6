/*
 * Parses decimal strings into an int or a long, returning a default instead of throwing.
 */
package com.welrozo.generator.utils;

public class StringUtil {

    /**
     * Returns defaultValue when str is null or not a number.
     */
    public static int toInt(String str, int defaultValue) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long toLong(String str, long defaultValue) {
        // parseLong also throws NumberFormatException for null, so null gives defaultValue, as
        // "12a" does.
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
