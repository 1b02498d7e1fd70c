// Stand-in for Google Mobile Ads' FullScreenContentCallback, and the show of a blank full-screen ad.
package m;

import android.os.Handler;
import android.os.Looper;

public class d_2 {
    // clicked
    public void b() {
    }

    // dismissed
    public void c() {
    }

    // failed to show
    public void e(c5.a_2 adError) {
    }

    // impression
    public void f() {
    }

    // shown
    public void h() {
    }

    /** Shows a blank ad: shown at once, dismissed on the main looper; a failing show (c5.e_2.failNext) reports e there. */
    public static void show(d_2 callback) {
        d_2 target = callback != null ? callback : new d_2();
        Handler main = new Handler(Looper.getMainLooper());
        if (c5.e_2.failing()) {
            main.post(() -> target.e(new c5.a_2("The ad failed to show.")));
        } else {
            target.h();
            main.post(target::c);
        }
    }
}
