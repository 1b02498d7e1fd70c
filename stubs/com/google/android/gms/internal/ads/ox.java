// Stand-in for Google Mobile Ads' loaded native ad: blank.
package com.google.android.gms.internal.ads;

public final class ox extends q5.b_2 {
}
