// Stand-in for Google Mobile Ads' wrapper of a native-ad-loaded listener (a).
package com.google.android.gms.internal.ads;

public final class px {
    public final q5.b_2.c_2 a;

    public px(q5.b_2.c_2 listener) {
        this.a = listener;
    }
}
