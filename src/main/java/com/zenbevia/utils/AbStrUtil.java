package com.zenbevia.utils;

public class AbStrUtil {

    /** True for null and for text that is only blanks. */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
