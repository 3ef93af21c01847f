/*
 * Wraps a file in a file-scheme Uri.
 */
package com.brarezo.videoplayerkc.Utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileUriHelper {
    public static Uri getUri(Context context, File file) {
        return Uri.fromFile(file);
    }
}
