// Stand-in for Google Mobile Ads' AdSize: a width and height in dp.
package c5;

public final class f_2 {
    // the standard banner
    public static final f_2 i = new f_2(320, 50);
    // no size known
    public static final f_2 k = new f_2(0, 0);

    final int width;
    final int height;
    // set by callers that sized it to the screen (adaptive)
    public boolean d;

    public f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
