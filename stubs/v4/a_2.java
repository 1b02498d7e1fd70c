// Stand-in for ExoPlayer 2's adaptive track selection; only its factory c_2 is used.
package v4;

import y4.m_2;

public final class a_2 {

    // the track selection factory
    public static final class c_2 {
        public final m_2 bandwidthMeter;

        public c_2(final m_2 bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }
    }
}
