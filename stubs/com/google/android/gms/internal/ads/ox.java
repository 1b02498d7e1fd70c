// Stand-in for Google Mobile Ads' loaded native ad: blank.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public final class ox extends NativeAd {
}
