package decoding;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

import app.imaging.GraphicsUtils;
import app.imaging.StreamCopier;
import app.imaging.TextureLimits;
import downloading.ImageDownloader;
import loader.DisplayImageOptions;
import sizing.Dimensions;

/**
 * Decodes an image scaled down by powers of two while it still covers the target size, and always
 * within the texture limit.
 */
public class ImageDecoder {

    /**
     * When set, each decode logs the uri, the full size and the chosen sample size.
     */
    public final boolean writeLogs;

    public ImageDecoder(boolean writeLogs) {
        this.writeLogs = writeLogs;
    }

    /**
     * Returns null when the stream holds no image.
     */
    public Bitmap decode(ImageDownloader downloader, String uri, Dimensions targetSize, DisplayImageOptions options) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream inputStream = downloader.getStream(uri);
        try {
            BitmapFactory.decodeStream(inputStream, null, bounds);
        } finally {
            StreamCopier.closeQuietly(inputStream);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        Dimensions max = TextureLimits.maxTextureSize;
        int sampleSize = 1;
        // Doubles while a further halving still covers the target on both sides, or while either
        // side is over the texture limit. Example: a 4000x3000 image for a 500x500 target goes 1,
        // 2, 4. At 4 the next halving leaves 375 rows, under 500, so with a texture limit above
        // 1000x750 it stops and decodes about 1000x750.
        while ((bounds.outWidth / (sampleSize * 2) >= targetSize.width && bounds.outHeight / (sampleSize * 2) >= targetSize.height)
                || bounds.outWidth / sampleSize > max.width || bounds.outHeight / sampleSize > max.height) {
            sampleSize *= 2;
        }
        BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
        decodingOptions.inPreferredConfig = options.decodingOptions.inPreferredConfig;
        decodingOptions.inSampleSize = sampleSize;
        // A fresh stream is needed because the bounds pass consumed the first one.
        inputStream = downloader.getStream(uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(inputStream, null, decodingOptions);
        } finally {
            StreamCopier.closeQuietly(inputStream);
        }
        if (writeLogs) {
            GraphicsUtils.log(Log.DEBUG, null, "Decoded %s (%dx%d) with sample size %d", uri, bounds.outWidth, bounds.outHeight, sampleSize);
        }
        int rotation = options.considerExifParams && uri.startsWith("file://") ? exifRotation(Uri.parse(uri).getPath()) : 0;
        if (bitmap != null && rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            // Filtering is on, and for 90 or 270 degrees the new bitmap's width and height are
            // swapped.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /**
     * Maps the EXIF orientation to clockwise degrees; flips and any other value give 0, as does
     * any failure to read the file.
     */
    private static int exifRotation(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

}
