/*
 * Builds Typefaces with the platform Font and FontFamily builders, from a family of font
 * resources, from provider FontInfo entries opened through the content resolver, or from one
 * resource id. Each multi-font path gathers every font it can load into one family and skips those
 * that fail. It then picks the member nearest the requested style with findBestFont and passes
 * that style to Typeface.CustomFallbackBuilder. The stream and FontInfo-selection entry points
 * throw instead.
 */
package app.typeface;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;

import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry;
import androidx.core.content.res.FontResourcesParserCompat.FontFileResourceEntry;
import androidx.core.provider.FontsContractCompat.FontInfo;

import java.io.IOException;
import java.io.InputStream;

public final class TypefaceCompatApi29 extends TypefaceCompatBase {
    public TypefaceCompatApi29() {
    }

    public static Font findBestFont(FontFamily fontFamily, int style) {
        // Typeface.BOLD maps to weight 700 and ITALIC to the italic slant; otherwise the target is
        // 400 upright.
        FontStyle targetStyle = new FontStyle((style & Typeface.BOLD) != 0 ? FontStyle.FONT_WEIGHT_BOLD
                : FontStyle.FONT_WEIGHT_NORMAL, (style & Typeface.ITALIC) != 0 ? FontStyle.FONT_SLANT_ITALIC
                : FontStyle.FONT_SLANT_UPRIGHT);
        // The family must hold at least one font; both callers build it from a builder that was
        // seeded with one.
        Font bestFont = fontFamily.getFont(0);
        int bestScore = styleDistance(targetStyle, bestFont.getStyle());

        for (int i = 1; i < fontFamily.getSize(); ++i) {
            Font candidate = fontFamily.getFont(i);
            int score = styleDistance(targetStyle, candidate.getStyle());
            // Only a strictly lower score replaces the best, so ties keep the earlier font. For
            // example, a 700 upright target over fonts 400 upright, 700 italic and 600 upright
            // scores 3, 2 and 1, and picks 600 upright.
            if (score >= bestScore) continue;
            bestFont = candidate;
            bestScore = score;
        }
        return bestFont;
    }

    public static int styleDistance(FontStyle style, FontStyle other) {
        // A slant mismatch costs 2 and each whole 100 weight units costs 1, truncated: 450 against
        // 400 costs 0, and 700 italic against 400 upright costs 2 + 3 = 5.
        int slantDiff = style.getSlant() == other.getSlant() ? 0 : 2;
        int weightDiff = Math.abs(style.getWeight() - other.getWeight()) / 100;
        return slantDiff + weightDiff;
    }

    @Override
    public final Typeface createFromInputStream(Context context, InputStream stream) {
        // This method and findBestFontInfo both throw on every call.
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public final FontInfo findBestFontInfo(int style, FontInfo[] fontInfos) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public final Typeface createFromFontInfo(Context context, FontFamilyFilesResourceEntry entry,
                                             Resources resources, int style) {
        try {
            FontFamily.Builder familyBuilder = null;
            // An entry whose font cannot be built is skipped. The first font built seeds the
            // family, since FontFamily.Builder takes its first font in the constructor.
            for (FontFileResourceEntry fontEntry : entry.getEntries()) {
                Font candidate;
                try {
                    candidate = new Font.Builder(resources, fontEntry.getResourceId()).setWeight(fontEntry.getWeight())
                            .setSlant(fontEntry.isItalic() ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(fontEntry.getTtcIndex()).setFontVariationSettings(fontEntry.getVariationSettings()).build();
                } catch (IOException ignored) {
                    continue;
                }
                if (familyBuilder == null) {
                    familyBuilder = new FontFamily.Builder(candidate);
                    continue;
                }
                familyBuilder.addFont(candidate);
            }
            // With no loadable entry there is no family, so the result is null.
            if (familyBuilder == null) {
                return null;
            }
            FontFamily fontFamily = familyBuilder.build();
            Font bestMatch = findBestFont(fontFamily, style);
            return new Typeface.CustomFallbackBuilder(fontFamily).setStyle(bestMatch.getStyle()).build();
        } catch (Exception ignored) {
            // Any other failure while building the family or the typeface returns null instead of
            // throwing.
            return null;
        }
    }

    @Override
    public final Typeface createFromFontInfoArray(Context context, FontInfo[] fontInfoArray,
                                                  int style) {
        ContentResolver resolver = context.getContentResolver();
        try {
            FontFamily.Builder familyBuilder = null;
            for (FontInfo fontInfo : fontInfoArray) {
                // Each font is opened read-only, and its descriptor is closed when this iteration
                // ends; a null descriptor or an IOException skips just that font.
                try (ParcelFileDescriptor descriptor = resolver.openFileDescriptor(fontInfo.getUri(), "r", null)) {
                    if (descriptor == null) {
                        continue;
                    }
                    Font candidate = new Font.Builder(descriptor).setWeight(fontInfo.getWeight())
                            .setSlant(fontInfo.isItalic() ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(fontInfo.getTtcIndex()).build();
                    if (familyBuilder == null) {
                        familyBuilder = new FontFamily.Builder(candidate);
                    } else {
                        familyBuilder.addFont(candidate);
                    }
                } catch (IOException ignored) {
                }
            }
            if (familyBuilder != null) {
                FontFamily fontFamily = familyBuilder.build();
                Font bestMatch = TypefaceCompatApi29.findBestFont(fontFamily, style);
                return new Typeface.CustomFallbackBuilder(fontFamily).setStyle(bestMatch.getStyle()).build();
            }
            // Returns null when no font could be opened and built.
            return null;
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public final Typeface createFromResourceId(Context context, Resources resources, int id, String path, int style) {
        try {
            // Builds a one-font family whose typeface style is taken from the built font; any
            // failure gives null.
            Font createdFont = new Font.Builder(resources, id).build();
            FontFamily family = new FontFamily.Builder(createdFont).build();
            return new Typeface.CustomFallbackBuilder(family).setStyle(createdFont.getStyle()).build();
        } catch (Exception ignored) {
            return null;
        }
    }
}
