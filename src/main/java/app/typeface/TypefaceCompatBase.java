/*
 * Base typeface factory that loads fonts through temporary files. FontFileUtil copies a resource
 * or a stream into a cache file, Typeface.createFromFile reads it, and the file is then deleted.
 * selectBestFont scores candidates by weight and italic for FontInfo selection, and
 * TypefaceCompatApi29 overrides the creation methods.
 */
package app.typeface;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry;
import androidx.core.provider.FontsContractCompat.FontInfo;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

public class TypefaceCompatBase {

    public interface FontAttributes<T> {
        int getWeight(T entry);

        boolean isItalic(T entry);
    }

    public TypefaceCompatBase() {
        new ConcurrentHashMap<>();
    }

    public static <T> T selectBestFont(T[] fonts, int style, FontAttributes<T> attributes) {
        T bestFont = null;
        int targetWeight = (style & Typeface.BOLD) == 0 ? 400 : 700;
        boolean wantItalic = (style & Typeface.ITALIC) != 0;

        int bestScore = Integer.MAX_VALUE;
        for (T currentFont : fonts) {
            // The score is twice the weight gap plus 1 for an italic mismatch; the lowest wins,
            // ties keep the earlier font, and any weight gap outweighs italic. For example, BOLD
            // over 400 upright and 700 italic scores 600 and 1, picking 700 italic. An empty array
            // returns null.
            int currentScore = 2 * Math.abs(attributes.getWeight(currentFont) - targetWeight) + ((attributes.isItalic(currentFont) == wantItalic ? 0 : 1));
            if (bestFont != null && bestScore <= currentScore) continue;
            bestFont = currentFont;
            bestScore = currentScore;
        }
        return bestFont;
    }

    public Typeface createFromFontInfo(Context context, FontFamilyFilesResourceEntry entry, Resources resources, int style) {
        // throw null raises a NullPointerException, so calling this on the base class fails.
        throw null;
    }

    public Typeface createFromFontInfoArray(Context context, FontInfo[] fontInfoArray, int style) {
        throw null;
    }

    public Typeface createFromInputStream(Context context, InputStream stream) {
        File tempFile = FontFileUtil.createTempFontFile(context);
        if (tempFile == null) {
            return null;
        }
        // finally deletes the temp file on every exit. The caller's stream is not closed here, and
        // a failed copy returns null.
        try {
            if (FontFileUtil.copyStreamToFile(tempFile, stream)) {
                Typeface typeface = Typeface.createFromFile(tempFile.getPath());
                return typeface;
            }
        } catch (RuntimeException ignored) {
            return null;
        } finally {
            tempFile.delete();
        }
        tempFile.delete();
        return null;
    }

    public FontInfo findBestFontInfo(int style, FontInfo[] fontInfoArray) {
        return TypefaceCompatBase.selectBestFont(fontInfoArray, style, new FontAttributeReader());
    }

    public Typeface createFromResourceId(Context context, Resources resources, int id, String path, int style) {
        File tempFile = FontFileUtil.createTempFontFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            // Same temp-file path as createFromInputStream, with the raw resource id as the
            // source.
            if (FontFileUtil.copyResourceToFile(tempFile, resources, id)) {
                Typeface typeface = Typeface.createFromFile(tempFile.getPath());
                return typeface;
            }
        } catch (RuntimeException ignored) {
            return null;
        } finally {
            tempFile.delete();
        }
        tempFile.delete();
        return null;
    }
}
