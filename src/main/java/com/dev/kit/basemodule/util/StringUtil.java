/*
 * String helpers that accept null: an emptiness check and trimmed text.
 */
package com.dev.kit.basemodule.util;

public class StringUtil {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Returns "" for null.
     */
    public static String getTrimText(CharSequence str) {
        // For example, "  ab " gives "ab".
        return str == null ? "" : str.toString().trim();
    }
}
