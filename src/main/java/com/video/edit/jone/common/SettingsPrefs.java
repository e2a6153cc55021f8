/*
 * Stores the recommendation on/off switch in the private "settings" preferences file, reached
 * through the App context. It reads as on until it is first set.
 */
package com.video.edit.jone.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.video.edit.jone.App;

public class SettingsPrefs {
    private static final String KEY_RECOMMEND = "recommend_enabled";

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static boolean isRecommendEnabled() {
        return prefs().getBoolean(KEY_RECOMMEND, true);
    }

    public static void setRecommendEnabled(boolean enabled) {
        // apply writes to disk in the background; later reads see the new value at once.
        prefs().edit().putBoolean(KEY_RECOMMEND, enabled).apply();
    }
}
