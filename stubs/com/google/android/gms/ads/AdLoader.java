// Stand-in for Google Mobile Ads' AdLoader: a load gives the loader's listeners a blank native ad, or the failure.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.ox;

import j5.b3_2;
import j5.c3_2;

public final class AdLoader {

    private final c3_2 target;

    public AdLoader(Context context, b3_2 loader) {
        this.target = loader.a;
    }

    public void loadAd(AdRequest request) {
        request.answer(() -> {
            if (target.nativeListener != null) target.nativeListener.a.onNativeAdLoaded(new ox());
        }, error -> {
            if (target.adListener != null) target.adListener.a.onAdFailedToLoad(error);
        });
    }
}
