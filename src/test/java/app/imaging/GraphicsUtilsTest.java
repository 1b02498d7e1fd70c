/*
 * Checks the helpers in GraphicsUtils: the sRGB-luminance and lightness-to-color conversions and
 * their clamps at the ends, the unsigned and fixed-point ByteBuffer readers, the cursor column
 * lookup and log formatting. The log checks read what Robolectric's ShadowLog recorded under tag
 * "d".
 */
package app.imaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;
import android.graphics.Color;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GraphicsUtilsTest {

    @Test
    public void luminanceAndLightnessConversionsWithTheirClamps() {
        assertEquals(100f, GraphicsUtils.srgbToLuminance(255), 1e-3);
        assertEquals(0.30f, GraphicsUtils.srgbToLuminance(10), 0.01);
        // Lightness just above 0 already maps to pure black, and just below 100 to pure white.
        assertEquals(0xff000000, GraphicsUtils.lightnessToArgb(0.5f));
        assertEquals(0xffffffff, GraphicsUtils.lightnessToArgb(99.5f));
        int midGray = GraphicsUtils.lightnessToArgb(50f);
        assertEquals(0xff777777, midGray);
        // The mid gray round-trips: its red channel converted back to luminance is within 0.2 of
        // midGrayLuminance.
        assertEquals(GraphicsUtils.midGrayLuminance(), GraphicsUtils.srgbToLuminance(Color.red(midGray)), 0.2);
    }

    @Test
    public void unsignedAndFixedPointReads() {
        ByteBuffer buffer = ByteBuffer.wrap(new byte[]{-1, -1, -1, -1, 0, 1, -128, 0, 64, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 2, -128, 0, 0, 0, 0, 0, 0, 0});
        // Each read advances the buffer's position, so these asserts depend on running in this
        // order over consecutive bytes, and the last read fails on the bytes that remain.
        assertEquals(4294967295L, GraphicsUtils.readUInt32(buffer));
        assertEquals(1.5, GraphicsUtils.readFixed1616(buffer), 0);
        assertEquals(1.0, GraphicsUtils.readFixed230(buffer), 0);
        assertEquals((1L << 32) + 2, GraphicsUtils.readUInt64(buffer));
        assertThrows(RuntimeException.class, () -> GraphicsUtils.readUInt64(buffer));
    }

    @Test
    public void columnLookupFallsBackToBacktickedName() {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "`title`"});
        assertEquals(0, GraphicsUtils.getColumnIndexSafe(cursor, "_id"));
        // "title" is found only through its backticked column name; a name present in neither form
        // throws.
        assertEquals(1, GraphicsUtils.getColumnIndexSafe(cursor, "title"));
        assertThrows(IllegalArgumentException.class, () -> GraphicsUtils.getColumnIndexSafe(cursor, "size"));
    }

    @Test
    public void logFormatsOnlyWithArgsAndAppendsTheStackTrace() {
        // With no arguments the message is not formatted, so "% d" inside it is not taken as a
        // specifier missing its argument.
        GraphicsUtils.log(Log.WARN, null, "100% done");
        GraphicsUtils.log(Log.INFO, null, "%d items", 3);
        GraphicsUtils.logError(new IOException("boom"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("d");
        // Only the last three entries are kept, the ones these three calls wrote.
        logs = logs.subList(logs.size() - 3, logs.size());
        assertEquals("100% done", logs.get(0).msg);
        assertEquals("3 items", logs.get(1).msg);
        // The exception's message comes first, then a newline and the stack trace.
        assertTrue(logs.get(2).msg.startsWith("boom\njava.io.IOException: boom"));
    }

}
