/*
 * Robolectric tests, in native graphics mode so real font files load, of the typeface compat
 * classes. They check how TypefaceCompatBase picks the closest FontInfo by weight and then slant,
 * and that it loads a stream through a temporary file it deletes. They also cover how
 * TypefaceCompatApi29 builds families, scores style distance and refuses some inputs, and how
 * FontFileUtil names, copies and maps files. Fonts are copied from test resources into the app's
 * files folder.
 */
package app.typeface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.fonts.FontStyle;
import android.net.Uri;
import android.os.Process;

import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry;
import androidx.core.content.res.FontResourcesParserCompat.FontFileResourceEntry;
import androidx.core.provider.FontsContractCompat.FontInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TypefaceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void baseSelectsClosestWeightThenSlantAndLoadsThroughDeletedTempFile() throws Exception {
        // The uris stay empty because these checks only choose among infos and load none of them.
        FontInfo regular = info(Uri.EMPTY, 400, false);
        FontInfo boldItalic = info(Uri.EMPTY, 700, true);
        FontInfo bold = info(Uri.EMPTY, 700, false);
        TypefaceCompatBase base = new TypefaceCompatBase();
        // BOLD asks for weight 700 upright, and the exact match wins even when listed last.
        assertSame(bold, base.findBestFontInfo(Typeface.BOLD, new FontInfo[]{regular, boldItalic, bold}));
        assertSame(boldItalic, base.findBestFontInfo(Typeface.BOLD_ITALIC, new FontInfo[]{regular, bold, boldItalic}));
        // ITALIC asks for weight 400 italic: regular matches the weight but not the slant, bold
        // italic the slant but not the weight, and the weight wins.
        assertSame("weight counts before slant", regular, base.findBestFontInfo(Typeface.ITALIC, new FontInfo[]{boldItalic, regular}));

        try (InputStream in = new FileInputStream(font("Arvo-Bold.ttf"))) {
            assertNotNull(base.createFromInputStream(context, in));
        }
        // No ".font" file is left in the cache folder, so the temporary copy of the stream is
        // deleted after loading.
        assertEquals(0, context.getCacheDir().list((dir, name) -> name.startsWith(".font")).length);
    }

    @Test
    public void api29BuildsFamilyPicksClosestStyleAndRefusesStreams() throws Exception {
        TypefaceCompatApi29 api29 = new TypefaceCompatApi29();
        FontInfo[] infos = {info(Uri.fromFile(font("Arvo-Regular.ttf")), 400, false), info(Uri.fromFile(font("Arvo-BoldItalic.ttf")), 700, true)};
        // Asking for BOLD picks the bold italic file over regular, because weight 700 is the
        // closer match even though it adds italic.
        Typeface typeface = api29.createFromFontInfoArray(context, infos, Typeface.BOLD);
        assertEquals(700, typeface.getWeight());
        assertTrue(typeface.isItalic());
        // A 300-weight gap plus a slant change scores 5, while a 50-weight gap with the same slant
        // scores 0.
        assertEquals(5, TypefaceCompatApi29.styleDistance(new FontStyle(700, FontStyle.FONT_SLANT_UPRIGHT), new FontStyle(400, FontStyle.FONT_SLANT_ITALIC)));
        assertEquals(0, TypefaceCompatApi29.styleDistance(new FontStyle(700, FontStyle.FONT_SLANT_UPRIGHT), new FontStyle(750, FontStyle.FONT_SLANT_UPRIGHT)));

        FontFileResourceEntry missing = new FontFileResourceEntry("missing", 400, false, null, 0, 0);
        // An entry whose font file can't be found gives null instead of throwing.
        assertNull(api29.createFromFontInfo(context, new FontFamilyFilesResourceEntry(new FontFileResourceEntry[]{missing}), context.getResources(), 0));
        // The API 29 class refuses any stream with a RuntimeException, even an empty one.
        assertThrows(RuntimeException.class, () -> api29.createFromInputStream(context, new ByteArrayInputStream(new byte[0])));
    }

    @Test
    public void fontFileUtilNamesCopiesAndMapsFiles() throws Exception {
        // Temporary font names are ".font", the process id, the thread id and a counter, which
        // here goes 0 and then 1 on successive calls.
        String prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-";
        File first = FontFileUtil.createTempFontFile(context);
        assertEquals(prefix + "0", first.getName());
        assertEquals(prefix + "1", FontFileUtil.createTempFontFile(context).getName());

        byte[] data = new byte[3000];
        // The nonzero last byte is read back through the mapped buffer later, so a copy that
        // dropped the tail would fail the test.
        data[2999] = 7;
        assertTrue(FontFileUtil.copyStreamToFile(first, new ByteArrayInputStream(data)));
        assertArrayEquals(data, Files.readAllBytes(first.toPath()));
        // A stream that throws on read makes the copy return false instead of passing the
        // exception on.
        assertFalse(FontFileUtil.copyStreamToFile(first, new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("broken");
            }
        }));

        // The failed copy may have changed the file, so the data is written again before it is
        // mapped.
        Files.write(first.toPath(), data);
        assertEquals(7, FontFileUtil.mapUriToBuffer(context, Uri.fromFile(first)).get(2999));
        // A uri to a file that does not exist maps to null.
        assertNull(FontFileUtil.mapUriToBuffer(context, Uri.fromFile(new File(first.getParent(), "none"))));
    }

    private static FontInfo info(Uri uri, int weight, boolean italic) {
        // The two zeros are the TTC index and the result code.
        return new FontInfo(uri, 0, weight, italic, 0);
    }

    // a font that Robolectric's native runtime ships
    private File font(String name) throws IOException {
        File file = new File(context.getFilesDir(), name);
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("fonts/" + name)) {
            // REPLACE_EXISTING lets each test copy the font again over the same file.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

}
