// Stand-in for Google Mobile Ads' native ad options.
package com.google.android.gms.internal.ads;

public final class su {
}
