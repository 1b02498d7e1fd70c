package app.ads;

import c5.q;

/**
 * Empty override of a(), for callers that need this listener type with no behaviour.
 */
public final class NoOpAdListener extends q.a_2 {
    @Override
    public final void a() {
    }
}
