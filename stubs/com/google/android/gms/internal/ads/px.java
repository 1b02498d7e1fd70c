// Stand-in for Google Mobile Ads' wrapper of a native-ad-loaded listener (a).
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public final class px {
    public final NativeAd.OnNativeAdLoadedListener a;

    public px(NativeAd.OnNativeAdLoadedListener listener) {
        this.a = listener;
    }
}
