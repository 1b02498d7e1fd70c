package naming;

/**
 * Names the disk cache file of an image uri.
 */
public interface FileNameGenerator {

    /**
     * The result is used as a file name inside the cache folder.
     */
    String generate(String uri);

}
