// Stand-in for Google Mobile Ads' VideoController: the blank ad has no video, so no callback ever fires.
package c5;

public final class q {
    // lock
    public final Object a = new Object();
    // the video source, null when there is none
    public Object b;

    // setVideoLifecycleCallbacks
    public void a(a_2 callbacks) {
    }

    public void b(Object source) {
        this.b = source;
    }

    // VideoLifecycleCallbacks
    public abstract static class a_2 {
        public abstract void a();
    }
}
