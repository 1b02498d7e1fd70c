/*
 * Static helpers for logging, cursor column lookup, color conversion and reading unsigned or
 * fixed-point numbers from a ByteBuffer. Both logging entry points pass through log, which formats
 * the message, appends any stack trace and prints it under one tag; debug output depends on the
 * shared volatile loggable flag. The color methods move between 8-bit sRGB channels, luminance on
 * a 0–100 scale and ARGB through CIE lightness. Each buffer reader consumes four or eight bytes
 * and advances the buffer position.
 */
package app.imaging;

import android.content.res.Resources;
import android.database.Cursor;
import android.util.Log;

import androidx.core.graphics.ColorUtils;
import resource.ResourceFactory;

import java.nio.ByteBuffer;

public class GraphicsUtils implements ResourceFactory {

    /**
     * Rejects a null Resources with NullPointerException; nothing is stored, so constructing the
     * object only performs this check.
     */
    public GraphicsUtils(Resources res) {
        if (res == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Volatile so that a change made on one thread is seen by debug calls on other threads; while
     * it is false, all debug output is dropped.
     */
    public static volatile boolean loggable = false;

    public static void debug(String message, Object... args) {
        if (loggable)
            log(android.util.Log.DEBUG, null, message, args);
    }

    public static void logError(Throwable error) {
        log(android.util.Log.ERROR, error, null);
    }

    /**
     * Tries the bare column name first, then the backtick-quoted form; if neither exists,
     * getColumnIndexOrThrow throws IllegalArgumentException.
     */
    public static int getColumnIndexSafe(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex >= 0)
            return columnIndex;
        return cursor.getColumnIndexOrThrow("`" + columnName + "`");
    }

    /**
     * Formats only when args are given, so a message containing a literal % and no args is printed
     * unchanged. When an error is given, a null message falls back to the error's own message, and
     * the stack trace follows on a new line.
     */
    public static void log(int level, Throwable error, String message, Object... args) {
        if (args.length > 0) {
            message = String.format(message, args);
        }
        if (error != null) {
            if (message == null)
                message = error.getMessage();
            message = String.format("%1$s\n%2$s", message, Log.getStackTraceString(error));
        }
        android.util.Log.println(level, "d", message);
    }

    public static final float[][] rgbToLms = new float[][]{{0.401288f, 0.650173f, -0.051461f}, {-0.250268f, 1.204414f, 0.045854f}, {-0.002079f, 0.048952f, 0.953127f}};
    public static final float[][] lmsToRgb = new float[][]{{1.8620678f, -1.0112547f, 0.14918678f}, {0.38752654f, 0.62144744f, -0.00897398f}, {-0.0158415f, -0.03412294f, 1.0499644f}};
    /**
     * Scales the relative x, y and z in lightnessToArgb to the ranges ColorUtils.XYZToColor takes;
     * for example, y = 1 becomes Y = 100.
     */
    public static final float[] whitePoint = {95.047f, 100.0f, 108.883f};

    public static final float[][] rgbToXyz = new float[][]{{0.41233894f, 0.35762063f, 0.18051042f}, {0.2126f, 0.7152f, 0.0722f}, {0.01932141f, 0.11916382f, 0.9503448f}};

    /**
     * Linearizes an 8-bit channel and scales the result to 0–100: 255 gives 100, and 10 lands on
     * the linear segment, giving 10/255/12.92·100 ≈ 0.30.
     */
    public static float srgbToLuminance(int value) {
        float v = value / 255.0f;
        return 100f * (v <= 0.04045f ? v / 12.92f : (float) Math.pow((v + 0.055f) / 1.055f, 2.4f));
    }

    public static float midGrayLuminance() {
        // Inverts lightness 50 on the CIE curve: (66/116)³·100 ≈ 18.42.
        return (float) Math.pow((50f + 16.0) / 116.0, 3) * 100f;
    }

    /**
     * Clamps to black below 1 and to white above 99, and otherwise inverts the lightness curve.
     * For example, 50 gives v1 ≈ 0.569, whose cube ≈ 0.1842 is used for x, y and z, giving XYZ ≈
     * (17.51, 18.42, 20.06).
     */
    public static int lightnessToArgb(float toneLuminance) {
        if (toneLuminance < 1.0f) return 0xff000000;
        if (toneLuminance > 99f) return 0xffffffff;
        float v1 = (toneLuminance + 16.0f) / 116.0f;
        float y = (toneLuminance > 8f) ? v1 * v1 * v1 : toneLuminance / 903.2963f;
        float v2 = v1 * v1 * v1;
        float x = (v2 > 0.008856452f) ? v2 : (116f * v1 - 16f) / 903.2963f;
        float z = (v2 > 0.008856452f) ? v2 : (116f * v1 - 16f) / 903.2963f;
        return ColorUtils.XYZToColor(x * whitePoint[0], y * whitePoint[1], z * whitePoint[2]);

    }

    /**
     * Reads the high word first, then the low word. A high word at or above 2^31 turns the shifted
     * value negative, which throws. For example, high 1 and low 2 give 4294967298.
     */
    public static long readUInt64(ByteBuffer bb) {
        long result = readUInt32(bb) << 32;
        if (result < 0) {
            throw new RuntimeException("I don't know how to deal with UInt64! long is not sufficient and I don't want to use BigInt");
        }
        return result + readUInt32(bb);
    }

    public static long readUInt32(ByteBuffer bb) {
        long result = bb.getInt();
        // Adds 2^32 to undo sign extension: the bytes FF FF FF FF read as -1 and become
        // 4294967295.
        return result < 0 ? result + 0x100000000l : result;
    }

    public static double readFixed1616(ByteBuffer buf) {
        byte[] bytes = new byte[4];
        buf.get(bytes);
        // Builds a big-endian signed int from the four bytes, whatever byte order the buffer is
        // set to. For example, 00 01 80 00 is 98304, and 98304 / 65536 = 1.5.
        int value = (bytes[0] << 24) & 0xFF000000 | (bytes[1] << 16) & 0xFF0000 | (bytes[2] << 8) & 0xFF00 | (bytes[3] & 0xFF);
        return value / 65536.0;
    }

    public static double readFixed230(ByteBuffer buf) {
        byte[] bytes = new byte[4];
        buf.get(bytes);
        int value = (bytes[0] << 24) & 0xFF000000 | (bytes[1] << 16) & 0xFF0000 | (bytes[2] << 8) & 0xFF00 | (bytes[3] & 0xFF);
        // Uses the same byte assembly but with 30 fractional bits: 40 00 00 00 is 2^30, giving
        // 1.0.
        return value / 1073741824.0;
    }

}
