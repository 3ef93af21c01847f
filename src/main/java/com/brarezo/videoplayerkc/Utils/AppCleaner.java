/*
 * Empties the app's cache directory by walking it depth-first and deleting each entry.
 */
package com.brarezo.videoplayerkc.Utils;

import android.content.Context;

import java.io.File;

public class AppCleaner {
    // Empties the app's cache directory
    public static void clean(Context context) {
        deleteChildren(context.getCacheDir());
    }

    private static void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Children go first because a directory can be deleted only once it is empty;
                // listFiles returns null for plain files, which ends the recursion.
                deleteChildren(file);
                file.delete();
            }
        }
    }
}
