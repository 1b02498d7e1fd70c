// Stand-in for Google Mobile Ads' AdView: a blank view of the ad size; a load is answered by c5.e_2.
package c5;

import android.content.Context;
import android.view.View;

public final class g_2 extends View {

    private f_2 size = f_2.k;
    private c_2 listener;

    public g_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(f_2 size) {
        this.size = size;
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    // loadAd: the listener set by the time the answer comes hears it
    public void a(e_2 request) {
        request.answer(() -> {
            if (listener != null) listener.d();
        }, error -> {
            if (listener != null) listener.b(error);
        });
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(size.width * density), Math.round(size.height * density));
    }
}
