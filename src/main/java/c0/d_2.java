package c0;

/**
 * Starts a StringBuilder with the given text.
 */
public final class d_2 {
    public static StringBuilder b(String s) {
        return new StringBuilder(s);
    }
}
