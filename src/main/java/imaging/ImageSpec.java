package imaging;

/**
 * The size a cropped picture is saved at, and the file name it is saved under.
 */
public class ImageSpec {
    public final int height;
    public final int width;
    public final String fileName;

    /**
     * Height comes before width in the arguments.
     */
    public ImageSpec(int height, int width, String fileName) {
        this.height = height;
        this.width = width;
        this.fileName = fileName;
    }
}
