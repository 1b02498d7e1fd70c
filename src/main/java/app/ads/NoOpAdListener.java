/*
 * Video lifecycle callbacks whose a() override does nothing.
 */
package app.ads;

import com.google.android.gms.ads.VideoController;

public final class NoOpAdListener extends VideoController.VideoLifecycleCallbacks {
    @Override
    public final void a() {
    }
}
