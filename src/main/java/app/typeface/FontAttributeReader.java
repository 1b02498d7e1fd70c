package app.typeface;

/**
 * Feeds selectBestFont the weight and italic flag of each entry.
 */
public final class FontAttributeReader implements TypefaceCompatBase.FontAttributes<j0.m_2> {
    public FontAttributeReader() {
    }

    @Override
    public final int getWeight(j0.m_2 entry) {
        return entry.c;
    }

    @Override
    public final boolean isItalic(j0.m_2 entry) {
        return entry.d;
    }
}
