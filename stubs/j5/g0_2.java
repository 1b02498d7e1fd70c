// Stand-in for Google Mobile Ads' native ad loader builder.
package j5;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.px;

public final class g0_2 extends c3_2 {

    // forNativeAd
    public void q1(px listener) throws RemoteException {
        this.nativeListener = listener;
    }

    // withAdListener
    public void X2(t3_2 listener) throws RemoteException {
        this.adListener = listener;
    }

    // build
    public b3_2 b() throws RemoteException {
        return new b3_2(this);
    }
}
