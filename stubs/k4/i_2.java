// Stand-in for ExoPlayer 2's looping media source: wraps a source to play it over and over.
package k4;

public final class i_2 {
    public final f_2 source;

    public i_2(final f_2 source) {
        this.source = source;
    }
}
