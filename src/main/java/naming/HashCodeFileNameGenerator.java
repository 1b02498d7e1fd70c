package naming;

/**
 * The default name of a cached image: the hash code of its uri.
 */
public final class HashCodeFileNameGenerator implements FileNameGenerator {

    @Override
    public String generate(String uri) {
        // The name may start with '-', since hashCode() can be negative.
        return String.valueOf(uri.hashCode());
    }

}
