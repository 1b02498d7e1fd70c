/*
 * Plain mutable record of one theme's display fields, filled by direct field assignment.
 */
package app.coverflow;

public final class ThemeItem {

    public String subtitle;

    public int backgroundRes;

    public String imageUrl;

    public String title;

    public int backgroundColor;

    public String link;

    public String category;

    public ThemeItem() {

    }

}
