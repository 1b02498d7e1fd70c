// Stand-in for Google Mobile Ads' client state.
package com.google.android.gms.internal.ads;

public final class mq1 {
}
