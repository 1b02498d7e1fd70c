// Stand-in for Google Mobile Ads' client state holder (b).
package com.google.android.gms.internal.ads;

public final class c40 {
    public static final mq1 b = new mq1();
}
