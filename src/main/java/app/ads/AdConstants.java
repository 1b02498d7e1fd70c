/*
 * Shared boxed zero; ZERO_ALIAS holds the same Integer object as ZERO.
 */
package app.ads;

public final class AdConstants {
    public static final Integer ZERO = 0;
    public static final Integer ZERO_ALIAS = ZERO;
}
