// Stand-in for BlurKit (com.wonderkiln:blurkit, not served by any registry): the one call the app
// makes, blur(Bitmap, radius), done as a plain box blur in Java instead of RenderScript.
package com.wonderkiln.blurkit;

import android.graphics.Bitmap;

public class BlurKit {
    private static final BlurKit INSTANCE = new BlurKit();

    public static BlurKit getInstance() {
        return INSTANCE;
    }

    /** Blurs src in place (horizontal then vertical box pass of the given radius) and returns it. */
    public Bitmap blur(Bitmap src, int radius) {
        int w = src.getWidth(), h = src.getHeight();
        if (radius < 1 || w == 0 || h == 0) return src;
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        pass(px, tmp, w, h, radius, 1, w);
        pass(tmp, px, h, w, radius, w, 1);
        src.setPixels(px, 0, w, 0, 0, w, h);
        return src;
    }

    /** One box pass along lines of length len (step between pixels), lines apart by lineStep. */
    private static void pass(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, rr = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24; rr += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
                }
                out[base + i * step] = (a / n) << 24 | (rr / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
