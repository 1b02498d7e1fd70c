package app.text;

import java.nio.charset.Charset;

/**
 * US-ASCII is a standard charset on every Java platform, so forName cannot fail here.
 */
public final class Charsets {

    /**
     * The one charset LineReader accepts.
     */
    public static final Charset SUPPORTED_CHARSET = Charset.forName("US-ASCII");

}
