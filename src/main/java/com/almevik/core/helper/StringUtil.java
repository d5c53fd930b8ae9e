package com.almevik.core.helper;

import java.util.Locale;

public class StringUtil {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Groups thousands with commas, e.g. 1000 gives "1,000".
     */
    public static String formatMoney(int value) {
        return String.format(Locale.US, "%,d", value);
    }
}
