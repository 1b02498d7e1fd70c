// Stand-in for ExoPlayer 2's DefaultExtractorsFactory: holds nothing.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {
}
