// Stand-in for Google Mobile Ads' NativeAd: a blank ad has none of the assets and no video.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.internal.ads.ox;

import j5.y2_2;

/**
 * Each asset getter gives null, which the SDK does only for assets the ad lacks.
 */
public class NativeAd {
    public String getAdvertiser() {
        return null;
    }

    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public String getHeadline() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public y2_2 getMediaContent() {
        return new y2_2();
    }

    public String getPrice() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public static final class Image {
        public Drawable drawable;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(ox ad);
    }
}
