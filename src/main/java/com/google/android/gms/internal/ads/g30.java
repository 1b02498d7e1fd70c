package com.google.android.gms.internal.ads;

/**
 * The image loader's listener; each callback does nothing unless overridden. It is called on the
 * main thread.
 */
public class g30 {

    /**
     * The loading started.
     */
    public void b() {
    }

    /**
     * The loading failed; the view shows the options' failure image.
     */
    public void f() {
    }

    /**
     * The image is shown.
     */
    public void g() {
    }

}
