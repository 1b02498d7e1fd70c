package app.ads;

import c5.q;

/**
 * Does nothing in a(); used where a q.a_2 is required but no action is wanted.
 */
public final class NoOpAdCallback extends q.a_2 {
    @Override
    public final void a() {
    }
}
