// Stand-in for ExoPlayer 2's ExtractorMediaSource: keeps the uri it plays.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class ExtractorMediaSource {
    public final Uri uri;
    public final DefaultDataSourceFactory dataSourceFactory;
    public final Handler handler;

    /**
     * Ignores extractorsFactory and loads or parses nothing, unlike ExoPlayer.
     */
    public ExtractorMediaSource(final Uri uri, final DefaultDataSourceFactory dataSourceFactory, final DefaultExtractorsFactory extractorsFactory, final Handler handler) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.handler = handler;
    }
}
