// Stand-in for Google Mobile Ads' wrapper of an AdListener (a) for a native ad loader.
package j5;

import com.google.android.gms.ads.AdListener;

public final class t3_2 {
    public final AdListener a;

    public t3_2(AdListener listener) {
        this.a = listener;
    }
}
