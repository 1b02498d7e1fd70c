// Stand-in for Google Mobile Ads' InterstitialAd: a blank full-screen ad.
package m5;

import android.app.Activity;
import android.content.Context;

public final class a_2 {

    private m.d_2 callback;

    // load
    public static void b(Context context, String adUnitId, c5.e_2 request, b_2 loadCallback) {
        request.answer(() -> loadCallback.g(new a_2()), loadCallback::d);
    }

    // setFullScreenContentCallback
    public void c(m.d_2 callback) {
        this.callback = callback;
    }

    // show
    public void e(Activity activity) {
        m.d_2.show(callback);
    }
}
