package androidx.activity;

import java.util.ArrayList;

/**
 * The server's music tracks: the URLs read from music.json, in its order.
 */
public final class n_2 {
    public static final ArrayList<String> h = new ArrayList<>();
}
