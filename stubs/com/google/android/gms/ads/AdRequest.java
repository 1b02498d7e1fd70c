// Stand-in for Google Mobile Ads' AdRequest: every load of it is answered on the main looper, no network.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public final class AdRequest {

    /** How many of the next loads or shows fail (0: each load gives a blank ad and each show goes through). */
    public static int failNext;

    public AdRequest(Builder builder) {
    }

    /** Takes one from failNext when it is above 0. */
    public static boolean failing() {
        return failNext > 0 && failNext-- > 0;
    }

    /** Answers a load of this request on the main looper: loaded, or failed with "no fill". */
    public void answer(Runnable loaded, Consumer<LoadAdError> failed) {
        Runnable answer = failing() ? () -> failed.accept(new LoadAdError("No fill.")) : loaded;
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static final class Builder {
    }
}
