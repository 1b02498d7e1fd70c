// Stand-in for ExoPlayer 2's Util: the user agent string.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class Util {

    // "<package>/<version> (Linux;Android <release>)"
    public static String getUserAgent(final Context context) {
        String version = "?";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (final PackageManager.NameNotFoundException e) {
        }
        // This user agent has no ExoPlayerLib suffix, unlike ExoPlayer's.
        return context.getPackageName() + "/" + version + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
