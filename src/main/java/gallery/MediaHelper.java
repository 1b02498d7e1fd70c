package gallery;

/**
 * An audio track the user chose: its file path and its length in milliseconds.
 */
public class MediaHelper {
    public String path;
    /**
     * Milliseconds. The value is 0 until it is set.
     */
    public long duration;
}
