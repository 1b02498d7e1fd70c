// Stand-in for Google Mobile Ads' media content state: no video.
package com.google.android.gms.internal.ads;

public final class tn {
    // the video controller's source
    public Object e() {
        return null;
    }

    // has video
    public boolean m() {
        return false;
    }
}
