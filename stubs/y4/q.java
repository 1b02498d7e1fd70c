// Stand-in for ExoPlayer 2's HTTP data source factory: keeps the user agent.
package y4;

public final class q {
    public final String userAgent;
    public final m_2 bandwidthMeter;

    public q(final String userAgent, final m_2 bandwidthMeter) {
        this.userAgent = userAgent;
        this.bandwidthMeter = bandwidthMeter;
    }
}
