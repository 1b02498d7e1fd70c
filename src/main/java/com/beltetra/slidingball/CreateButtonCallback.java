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
        CreateButtonListener buttonListener = this.listener;

        PCPE_CLASS_MYACT activity = buttonListener.activity;
        try
        {
            if (activity.permissionHelper.isPermissionNeeded())
            {
                buttonListener.activity.permissionHelper.requestPermission();
                if (buttonListener.activity.player != null)
                {
                    buttonListener.activity.player.setPlayWhenReady(false);
                    buttonListener.activity.player.stop();
                    buttonListener.activity.player.release();
                }
                return;
            }
        }
        catch (Exception e)
        {

        }
        try
        {
            activity = buttonListener.activity;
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
        buttonListener.activity.appConfig.isPremium = Boolean.TRUE;
        activity = buttonListener.activity;
        activity.startActivity(new Intent(activity, PCPE_CLASS_VCRS.class));
        activity.finish();
    }
}
