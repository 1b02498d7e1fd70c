/*
 * Handles taps on the creation image by showing an interstitial through InterstitialAdManager,
 * with a CreateButtonCallback that continues once the ad is dismissed.
 */
package com.beltetra.slidingball;

import android.view.View;

import app.ads.InterstitialAdManager;

public final class CreateButtonListener implements View.OnClickListener
{
    public final PCPE_CLASS_MYACT activity;

    public CreateButtonListener(PCPE_CLASS_MYACT activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        CreateButtonCallback callback = new CreateButtonCallback(this);
        InterstitialAdManager.showInterstitial(this.activity, callback);
    }
}
