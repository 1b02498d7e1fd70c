package model;

import java.util.ArrayList;

/**
 * The server's music tracks: the URLs read from music.json, in its order.
 */
public final class MusicCatalog {
    /**
     * Static and shared app-wide, and empty until URLs are added.
     */
    public static final ArrayList<String> trackUrls = new ArrayList<>();
}
