/*
 * Adapts FontInfo to FontAttributes by returning its own weight and italic flag, so selectBestFont
 * can score provider fonts.
 */
package app.typeface;

import androidx.core.provider.FontsContractCompat.FontInfo;

public final class FontAttributeReader implements TypefaceCompatBase.FontAttributes<FontInfo> {
    public FontAttributeReader() {
    }

    @Override
    public final int getWeight(FontInfo entry) {
        return entry.getWeight();
    }

    @Override
    public final boolean isItalic(FontInfo entry) {
        return entry.isItalic();
    }
}
