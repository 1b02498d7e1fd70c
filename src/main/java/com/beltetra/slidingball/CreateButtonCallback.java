/*
 * Runs after the interstitial from the creation button closes. Unless storage permission is still
 * needed, it stops and releases the activity's player, sets the shared config's premium flag to
 * TRUE, and replaces the activity with the PCPE_CLASS_VCRS screen.
 */
package com.beltetra.slidingball;

import android.content.Intent;

import com.raltaria.effect.movie.app.activity.PCPE_CLASS_VCRS;

import app.ads.InterstitialAdManager;

public final class CreateButtonCallback implements InterstitialAdManager.InterstitialCallback
{
    public final CreateButtonListener listener;

    public CreateButtonCallback(CreateButtonListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void onAdDismissed()
    {
        PCPE_CLASS_MYACT activity = listener.activity;
        // When a permission request goes out, the player is released and the method returns, so
        // the screen stays until the next tap. An exception from the check is swallowed and the
        // launch goes ahead.
        try
        {
            if (activity.permissionHelper.isPermissionNeeded())
            {
                activity.permissionHelper.requestPermission();
                if (activity.player != null)
                {
                    activity.player.setPlayWhenReady(false);
                    activity.player.stop();
                    activity.player.release();
                }
                return;
            }
        }
        catch (Exception e)
        {

        }
        try
        {
            if (activity.player != null)
            {
                activity.player.setPlayWhenReady(false);
                activity.player.stop();
                activity.player.release();
            }
        }
        catch (Exception e)
        {

        }
        listener.activity.appConfig.isPremium = Boolean.TRUE;
        activity.startActivity(new Intent(activity, PCPE_CLASS_VCRS.class));
        activity.finish();
    }
}
