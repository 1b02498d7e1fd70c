// Stand-in for ExoPlayer 2's util: the user agent string.
package z4;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class y {

    // "<package>/<version> (Linux;Android <release>)"
    public static String k(final Context context) {
        String version = "?";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (final PackageManager.NameNotFoundException e) {
        }
        return context.getPackageName() + "/" + version + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
