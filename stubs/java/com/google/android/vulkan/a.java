// Replacement for the Vulkan blur toolkit (not served) for running here: a box blur on the CPU.
package com.google.android.vulkan;

import android.content.Context;
import android.graphics.Bitmap;

public final class a {

    /**
     * The one toolkit.
     */
    public static final a a = new a();

    private a() {
    }

    /**
     * Starts the toolkit; the CPU blur needs nothing.
     */
    public void c(Context context) {
    }

    /**
     * Shuts the toolkit down.
     */
    public void d() {
    }

    /**
     * A blurred copy of the bitmap: three box passes each way, about a Gaussian of this radius.
     */
    public Bitmap a(Bitmap src, int radius) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        int r = Math.max(1, radius / 2);
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, w, h, r, true);
            boxBlur(tmp, pixels, w, h, r, false);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int v = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
                out[horizontal ? line * w + i : i * w + line] = v;
            }
        }
    }
}
