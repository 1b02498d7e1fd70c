// Stand-in for Google Mobile Ads' AppOpenAd: a blank full-screen ad.
package e5;

import android.app.Activity;
import android.content.Context;

public final class a_2 {

    private m.d_2 callback;

    // load
    public static void b(Context context, String adUnitId, c5.e_2 request, a_3 loadCallback) {
        request.answer(() -> loadCallback.g(new a_2()), loadCallback::d);
    }

    // setFullScreenContentCallback
    public void c(m.d_2 callback) {
        this.callback = callback;
    }

    // show
    public void d(Activity activity) {
        m.d_2.show(callback);
    }

    // AppOpenAdLoadCallback
    public abstract static class a_3 {
        // failed to load
        public abstract void d(c5.j_2 loadAdError);

        // loaded, with the e5.a_2
        public abstract void g(Object ad);
    }
}
