/*
 * Stores and reads string values in the private "APP_Calculatorlock" preferences file, logging
 * each key but never its value.
 */
package com.brarezo.videoplayerkc.lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PrefsUtils {
    public static void savePreference(Context context, String key, String value) {
        Log.d("Utils", "Saving:" + key);
        SharedPreferences.Editor editor = context.getSharedPreferences("APP_Calculatorlock", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit() writes to disk before returning.
        editor.commit();
    }
    public static String getPreference(Context context, String key) {
        Log.d("Utils", "Get:" + key);
        // A missing key returns "", which callers treat as not set, for example no password yet.
        return context.getSharedPreferences("APP_Calculatorlock", Context.MODE_PRIVATE).getString(key, "");
    }
}
