// Stand-in for Google Mobile Ads' AdError: just the message.
package com.google.android.gms.ads;

public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
