// Stand-in for Google Mobile Ads' ad request: every load of it is answered on the main looper, no network.
package c5;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public final class e_2 {

    /** How many of the next loads or shows fail (0: each load gives a blank ad and each show goes through). */
    public static int failNext;

    public e_2(a_2 builder) {
    }

    /** Takes one from failNext when it is above 0. */
    public static boolean failing() {
        return failNext > 0 && failNext-- > 0;
    }

    /** Answers a load of this request on the main looper: loaded, or failed with "no fill". */
    public void answer(Runnable loaded, Consumer<j_2> failed) {
        Runnable answer = failing() ? () -> failed.accept(new j_2("No fill.")) : loaded;
        new Handler(Looper.getMainLooper()).post(answer);
    }

    // Builder
    public static final class a_2 {
    }
}
