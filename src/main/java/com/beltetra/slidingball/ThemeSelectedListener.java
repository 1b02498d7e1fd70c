/*
 * On each selection, copies the selected ThemeItem into the activity's appConfig: subtitle as the
 * video url, link as the zip url, and category as the picture count. It then creates the work
 * folder, releases any existing player and builds a new one that loops the theme video. Any
 * exception in these steps is swallowed, so a failing item leaves the steps before it applied.
 */
package com.beltetra.slidingball;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.util.Util;
import com.raltaria.effect.movie.app.PCPE_CLASS_GGG;
import com.velsavel.magicboom.fullscreen.video.status.maker.R;

import app.coverflow.ThemeItem;
import storage.FileUtils;

/**
 * The cover flow's selection: the card in the middle becomes the chosen theme, and its video plays
 * looping behind the cards.
 */
public final class ThemeSelectedListener implements AdapterView.OnItemSelectedListener
{
    public final PCPE_CLASS_MYACT.AppListLoadTask task;

    public ThemeSelectedListener(PCPE_CLASS_MYACT.AppListLoadTask task)
    {
        this.task = task;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        Context context = parent.getContext();
        // The adapter's context may wrap the activity, so the loop unwraps base contexts until it
        // reaches it. Each step must be a ContextWrapper for the cast to hold.
        while (!(context instanceof PCPE_CLASS_MYACT))
        {
            context = ((ContextWrapper) context).getBaseContext();
        }
        PCPE_CLASS_MYACT activity = (PCPE_CLASS_MYACT) context;
        ThemeItem item = (ThemeItem) parent.getItemAtPosition(position);
        try
        {
            activity.appConfig.themeVideoUrl = item.subtitle;
            activity.appConfig.themeZipUrl = item.link;
            activity.appConfig.themeName = item.title;
            // category carries the picture count as text. A non-numeric value throws, and the
            // catch below ends the method with the urls and name already set.
            activity.appConfig.pictureCount = Integer.valueOf(item.category);
            activity.appConfig.themesFolder = FileUtils.themeFolder;

            PCPE_CLASS_GGG.workFolderPath = FileUtils.getWorkDir(activity).getAbsolutePath();
            FileUtils.ensureDirectory(PCPE_CLASS_GGG.workFolderPath);

            activity.videoPath = item.subtitle;
            // The previous player is stopped and released before initPlayer replaces the field
            // with a new one.
            if (activity.player != null)
            {
                activity.player.setPlayWhenReady(false);
                activity.player.stop();
                activity.player.release();
            }
            activity.playerView = activity.findViewById(R.id.mainSimpleExoPlayer);
            activity.userAgent = Util.getUserAgent(activity);

            activity.initPlayer();

            activity.playerView.setPlayer(activity.player);
            activity.prepareMediaSource();
            activity.player.setPlayWhenReady(true);
            // A LoopingMediaSource built without a count repeats the wrapped source over and over.
            LoopingMediaSource loopingSource = new LoopingMediaSource(activity.mediaSource);

            activity.playerView.setVisibility(View.VISIBLE);
            activity.playerView.setControllerShowTimeoutMs(PCPE_CLASS_GGG.timeoutMs);
            activity.playerView.setResizeMode(3);
            activity.player.setRepeatMode(2);
            // setPlayWhenReady(true) was already called, so playback starts as soon as this
            // prepare completes.
            activity.player.prepare(loopingSource);
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
    }
}
