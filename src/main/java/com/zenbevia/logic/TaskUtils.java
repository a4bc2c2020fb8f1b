/*
 * Holds one shared Gson; the tests build beans with it.
 */
package com.zenbevia.logic;

import com.google.gson.Gson;

public class TaskUtils {
    public static Gson gson = new Gson();
}
