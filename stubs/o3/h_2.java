// Stand-in for ExoPlayer 2's load control: holds nothing.
package o3;

public final class h_2 {
}
