package com.zenbevia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads the values the app stores in its default preferences (token, user_id, hospital).
 */
public class SharedPreferencesTools {
    private final SharedPreferences preferences;

    public SharedPreferencesTools(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The stored string, or "" when none is stored. */
    public String getValue(String key) {
        return preferences.getString(key, "");
    }
}
