// Stand-in for Google Mobile Ads' native ad loader target: the listeners a load answers (none when bare).
package j5;

import com.google.android.gms.internal.ads.px;

public class c3_2 {
    public px nativeListener;
    public t3_2 adListener;
}
