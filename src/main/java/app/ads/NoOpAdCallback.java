package app.ads;

import com.google.android.gms.ads.VideoController;

/**
 * Does nothing in a(); used where a VideoLifecycleCallbacks is required but no action is wanted.
 */
public final class NoOpAdCallback extends VideoController.VideoLifecycleCallbacks {
    @Override
    public final void a() {
    }
}
