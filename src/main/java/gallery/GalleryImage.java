package gallery;

/**
 * One picture of the device's gallery index: its file path and the name of its folder.
 */
public class GalleryImage {
    /**
     * Both fields stay null until they are set; nothing checks them.
     */
    public String path;
    public String bucketName;
}
