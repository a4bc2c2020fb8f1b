package com.zenbevia.view;

import java.util.HashMap;
import java.util.Map;

public class AbViewUtil {

    /** A new, empty map for the caller to fill with analytics keys. */
    public static Map<String, String> getMapSign() {
        return new HashMap<String, String>();
    }
}
