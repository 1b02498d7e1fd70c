// Stand-in for Google Mobile Ads' native ad loader builder task: d(...) gives the g0_2 builder.
package j5;

import android.content.Context;

import com.google.android.gms.internal.ads.su;

public final class j_2 {

    public j_2(n_2 client, Context context, String adUnitId, su options) {
    }

    public Object d(Context context, boolean remote) {
        return new g0_2();
    }
}
