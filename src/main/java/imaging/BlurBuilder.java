package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows a blurred copy of a bitmap in an ImageView: a box blur of the given radius, across and
 * then down, on a copy no larger than the saved picture (540 pixels on the short side).
 */
public class BlurBuilder {
    private static final int MAX_SIDE = 540;

    public final Context context;
    public Bitmap bitmap;
    public float radius = 1f;
    public boolean enabled;

    public BlurBuilder(Context context) {
        this.context = context;
    }

    public void applyTo(ImageView view) {
        if (bitmap == null) {
            return;
        }
        // With blur disabled the original bitmap is shown. Each blur() call builds a new bitmap.
        view.setImageBitmap(enabled ? blur() : bitmap);
    }

    public Bitmap blur() {
        // Caps the shorter side at 540 and never enlarges. Example: 1080x1920 gives scale 0.5 and
        // 540x960, while 400x300 keeps scale 1.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.min(bitmap.getWidth(), bitmap.getHeight()));
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        // A mutable ARGB_8888 copy, so setPixels works and every pixel is one packed ARGB int.
        Bitmap copy = Bitmap.createScaledBitmap(bitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        copy.getPixels(pixels, 0, w, 0, 0, w, h);
        // A radius below 1.5 still blurs with r = 1. The window is 2r + 1 pixels wide.
        int r = Math.max(1, Math.round(radius));
        int[] pass = new int[w * h];
        // The first pass runs along rows. The second runs along columns, with the sizes and steps
        // swapped.
        boxBlur(pixels, pass, w, h, r, 1, w);
        boxBlur(pass, pixels, h, w, r, w, 1);
        copy.setPixels(pixels, 0, w, 0, 0, w, h);
        return copy;
    }

    /**
     * Averages each pixel with its r neighbours on either side along one direction: lines of
     * length len, step apart within a line, lineStep apart from line to line.
     */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            long a = 0, red = 0, g = 0, b = 0;
            // The first window is centred on pixel 0. Positions off the edge repeat the edge
            // pixel.
            for (int k = -r; k <= r; k++) {
                int p = in[start + clamp(k, len) * step];
                // Sums are kept per channel; >>> keeps alpha unsigned.
                a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            int count = 2 * r + 1;
            for (int i = 0; i < len; i++) {
                // Integer division truncates. Example: 10, 11, 11 with r = 1 gives 32 / 3 = 10.
                out[start + i * step] = (int) (a / count) << 24 | (int) (red / count) << 16
                        | (int) (g / count) << 8 | (int) (b / count);
                // The window slides by one, dropping i - r and adding i + r + 1. The cost per
                // pixel is the same for any r.
                int leave = in[start + clamp(i - r, len) * step];
                int enter = in[start + clamp(i + r + 1, len) * step];
                a += (enter >>> 24) - (leave >>> 24);
                red += ((enter >> 16) & 0xff) - ((leave >> 16) & 0xff);
                g += ((enter >> 8) & 0xff) - ((leave >> 8) & 0xff);
                b += (enter & 0xff) - (leave & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
