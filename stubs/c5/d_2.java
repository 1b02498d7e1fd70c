// Stand-in for Google Mobile Ads' AdLoader: a load gives the loader's listeners a blank native ad, or the failure.
package c5;

import android.content.Context;

import com.google.android.gms.internal.ads.ox;

import j5.b3_2;
import j5.c3_2;

public final class d_2 {

    private final c3_2 target;

    public d_2(Context context, b3_2 loader) {
        this.target = loader.a;
    }

    // loadAd
    public void a(e_2 request) {
        request.answer(() -> {
            if (target.nativeListener != null) target.nativeListener.a.a(new ox());
        }, error -> {
            if (target.adListener != null) target.adListener.a.b(error);
        });
    }
}
