/*
 * Holds two fixed folder paths under the external storage root and writes three advertising
 * identifiers into the private "DATA" preferences file.
 */
package com.brarezo.videoplayerkc.lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

public class AppConfig {

    /**
     * Both paths are built once, when the class is loaded, by appending a folder name to the
     * external storage root.
     */
    public static final String hideVideosDir = Environment.getExternalStorageDirectory() + "/HideVideos";
    public static final String hiddenDir = Environment.getExternalStorageDirectory() + "/.AHidden";

    /**
     * Overwrites the banner, full and app_id entries on each call; apply() updates memory at once
     * and writes to disk in the background.
     */
    public static void storeAdIds(Context mContext)
    {
        SharedPreferences prefs = mContext.getSharedPreferences("DATA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("banner","ca-app-pub-3940256099942544/6300978111");
        editor.putString("full","ca-app-pub-3940256099942544/1033173712");
        editor.putString("app_id","ca-app-pub-3940256099942544~3347511713");
        editor.apply();
    }
}
