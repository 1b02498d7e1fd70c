package com.google.android.gms.internal.ads;

/**
 * The image loader's progress listener, told of the bytes downloaded so far on the main thread;
 * it does nothing with them.
 */
public class d_2 {

    public void a(int current, int total) {
    }

}
