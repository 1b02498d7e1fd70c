// Stand-in for ExoPlayer 2's track selector: keeps its factory.
package v4;

public final class c_2 {
    public final a_2.c_2 factory;

    public c_2(final a_2.c_2 factory) {
        this.factory = factory;
    }
}
