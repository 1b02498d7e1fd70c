// Stand-in for ExoPlayer 2's bandwidth meter: measures nothing.
package y4;

public final class m_2 {
}
