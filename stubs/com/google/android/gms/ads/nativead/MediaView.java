// Stand-in for Google Mobile Ads' MediaView: an empty frame, as the blank ad has no media.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored, unlike the library's.
     */
    public void setImageScaleType(ImageView.ScaleType scaleType) {
    }
}
