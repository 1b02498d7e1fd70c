// Stand-in for Google Mobile Ads' VideoController: the blank ad has no video, so no callback ever fires.
package com.google.android.gms.ads;

public final class VideoController {
    // lock
    public final Object a = new Object();
    // the video source, null when there is none
    public Object b;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public void b(Object source) {
        this.b = source;
    }

    public abstract static class VideoLifecycleCallbacks {
        public abstract void a();
    }
}
