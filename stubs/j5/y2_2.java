// Stand-in for Google Mobile Ads' native media content: no video.
package j5;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.internal.ads.tn;

public final class y2_2 {
    public final tn a = new tn();
    public final VideoController b = new VideoController();
}
