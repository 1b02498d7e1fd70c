/*
 * Runs when the interstitial shown by the Home button closes: it clears shouldLoad, stops and
 * releases the activity's player, opens PCPE_CLASS_MYACT and finishes the player screen.
 */
package com.raltaria.effect.movie.app.activity;

import android.content.Intent;

import com.raltaria.effect.movie.app.PCPE_CLASS_GGG;
import com.beltetra.slidingball.PCPE_CLASS_MYACT;

import launch.Launcher;

import app.ads.InterstitialAdManager;

public final class HomeAdCallback implements InterstitialAdManager.InterstitialCallback
{
	public final HomeClickListener homeListener;
	
	public HomeAdCallback(HomeClickListener homeListener) {this.homeListener = homeListener;}
	
	@Override
	public final void onAdDismissed() {
		PCPE_CLASS_GGG.shouldLoad = false;
		// Errors during player teardown are swallowed so the navigation below still runs.
		try {
			if (homeListener.activity.player != null) {
				homeListener.activity.player.setPlayWhenReady(false);
				homeListener.activity.player.stop();
				homeListener.activity.player.release();
			}
		} catch (Exception e) {
		}
		Intent intent = new Intent (homeListener.activity, PCPE_CLASS_MYACT.class);
		// CLEAR_TOP returns to an existing PCPE_CLASS_MYACT in the task and removes the activities
		// above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Launcher.startFrom(homeListener.activity.playerView, intent);
		homeListener.activity.finish();
	}
}
