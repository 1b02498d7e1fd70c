// Stand-in for ExoPlayer 2's extractors factory: holds nothing.
package t3;

public final class e_2 {
}
