/*
 * Home button handler: it shows an interstitial and leaves the navigation to HomeAdCallback, which
 * acts once the ad is dismissed.
 */
package com.raltaria.effect.movie.app.activity;

import android.view.View;

import app.ads.InterstitialAdManager;

public final class HomeClickListener implements View.OnClickListener
{
	public final PCPE_CLASS_PVA activity;
	
	public HomeClickListener(PCPE_CLASS_PVA activity) { this.activity = activity; }
	
	@Override
	public final void onClick(View v) { InterstitialAdManager.showInterstitial(activity, new HomeAdCallback(this)); }
}
