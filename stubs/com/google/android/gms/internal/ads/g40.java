// Stand-in for Google Mobile Ads' logger.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class g40 {
    public static void h(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void e(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
