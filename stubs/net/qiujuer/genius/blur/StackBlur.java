// Stand-in for Genius' StackBlur (net.qiujuer.genius.blur), not the real library.
package net.qiujuer.genius.blur;

import android.graphics.Bitmap;

/** Blurs a bitmap in Java: three passes of a horizontal and vertical box blur (close to a Gaussian). */
public final class StackBlur {
    private StackBlur() {
    }

    /**
     * @param radius blur radius in pixels
     * @param canReuseInBitmap true: blur the given bitmap in place if it is mutable; false: work on a copy
     * @return the blurred bitmap
     */
    public static Bitmap blurNatively(Bitmap original, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap && original.isMutable()
                ? original : original.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pix = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int r = Math.max(1, radius / 3);
        // Box passes in Java; the library's blurNatively runs a stack blur in native code, so
        // pixels differ slightly.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pix, tmp, w, h, r, 1, w);   // rows
            boxBlur(tmp, pix, h, w, r, w, 1);   // columns
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Box blur along one direction: `lines` lines of `len` pixels; step is the distance between two
     * neighbours of a line, lineStep between the starts of two lines. Edges repeat the end pixel.
     */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[start + clamp(i, len) * step];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[start + i * step] = ((a / div) << 24) | ((red / div) << 16) | ((g / div) << 8) | (b / div);
                int pOut = in[start + clamp(i - r, len) * step];
                int pIn = in[start + clamp(i + r + 1, len) * step];
                a += (pIn >>> 24) - (pOut >>> 24);
                red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : i >= len ? len - 1 : i;
    }
}
