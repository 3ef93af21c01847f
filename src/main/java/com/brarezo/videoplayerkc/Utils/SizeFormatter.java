package com.brarezo.videoplayerkc.Utils;

import java.util.Locale;

public class SizeFormatter {
    // A readable size such as "1.5 MB": si counts in 1000s, otherwise in 1024s
    public static String formatSize(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        // For 1572864 bytes in 1024s, exp is 2: 1572864 / 1024² gives "1.5 MB".
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        return String.format(Locale.US, "%.1f %cB", bytes / Math.pow(unit, exp), "KMGTPE".charAt(exp - 1));
    }
}
