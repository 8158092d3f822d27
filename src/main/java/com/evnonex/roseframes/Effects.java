/*
 * Applies a fixed colour rule to a bitmap and returns the result as a new bitmap. Most effects
 * give map a rule for one pixel: map reads every pixel into an int array, rewrites each entry in
 * place, and lets bitmap copy the array into a fresh bitmap. Only the blur needs a whole
 * neighbourhood per pixel, so it keeps separate input and output arrays. The private helpers
 * convert to HSV, stretch contrast, mix toward a tint and clamp channels into 0–255.
 */
package com.evnonex.roseframes;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.function.IntUnaryOperator;

/**
 * The photo effects. Each returns a new ARGB_8888 bitmap of the source's size and leaves the source
 * as it is. They work pixel by pixel and keep each pixel's alpha.
 */
public class Effects {
    /** Degrees by which dohuefilter turns each pixel's hue. */
    static final float HUE_SHIFT = 120;
    /** What dobrightness adds to each channel. */
    static final int BRIGHTNESS = 60;
    /** How far docontrast pushes each channel away from mid-grey. */
    static final float CONTRAST = 1.5f;
    /** The share of the pure colour that dotint mixes into each pixel. */
    static final float TINT_SHARE = 0.4f;
    /** By what dosaturation multiplies each pixel's saturation. */
    static final float SATURATION = 1.5f;

    public static Bitmap doGreyscale(Bitmap src) {
        return map(src, c -> {
            // The weights add up to 1, so the result stays within 0–255; the cast truncates it.
            // For example, (100, 150, 200) gives 29.9 + 88.05 + 22.8 = 140.75, which becomes 140.
            int grey = (int) (0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c));
            return Color.argb(Color.alpha(c), grey, grey, grey);
        });
    }

    public static Bitmap doInvert(Bitmap src) {
        return map(src, c -> Color.argb(Color.alpha(c), 255 - Color.red(c), 255 - Color.green(c), 255 - Color.blue(c)));
    }

    public static Bitmap dohuefilter(Bitmap src) {
        return map(src, c -> {
            float[] hsv = hsv(c);
            // The modulo keeps the hue inside 0–360. For example, 300 + 120 = 420 wraps round to
            // 60, while red at 0 becomes 120, which is green.
            hsv[0] = (hsv[0] + HUE_SHIFT) % 360;
            return Color.HSVToColor(Color.alpha(c), hsv);
        });
    }

    public static Bitmap dobrightness(Bitmap src) {
        return map(src, c -> Color.argb(Color.alpha(c), clamp(Color.red(c) + BRIGHTNESS),
                clamp(Color.green(c) + BRIGHTNESS), clamp(Color.blue(c) + BRIGHTNESS)));
    }

    public static Bitmap docontrast(Bitmap src) {
        return map(src, c -> Color.argb(Color.alpha(c), contrast(Color.red(c)), contrast(Color.green(c)),
                contrast(Color.blue(c))));
    }

    /** Mixes each pixel with the pure colour whose hue is degree (60 is yellow). */
    public static Bitmap dotint(Bitmap src, int degree) {
        // Full saturation and full value give the purest colour of that hue; for 60 that is (255,
        // 255, 0).
        int tint = Color.HSVToColor(new float[]{degree, 1, 1});
        return map(src, c -> Color.argb(Color.alpha(c), mix(Color.red(c), Color.red(tint)),
                mix(Color.green(c), Color.green(tint)), mix(Color.blue(c), Color.blue(tint))));
    }

    /** Each pixel becomes the mean of the square of side 2·radius+1 around it, clipped at the edges. */
    public static Bitmap doblurimage(Bitmap src, int radius) {
        int width = src.getWidth(), height = src.getHeight();
        int[] in = new int[width * height], out = new int[width * height];
        src.getPixels(in, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int r = 0, g = 0, b = 0, n = 0;
                // The window bounds are clipped to the image, so edge pixels average fewer
                // neighbours rather than reading outside the array.
                for (int yy = Math.max(0, y - radius); yy <= Math.min(height - 1, y + radius); yy++) {
                    for (int xx = Math.max(0, x - radius); xx <= Math.min(width - 1, x + radius); xx++) {
                        int c = in[yy * width + xx];
                        r += Color.red(c);
                        g += Color.green(c);
                        b += Color.blue(c);
                        n++;
                    }
                }
                // The pixel's own position is always inside its window, so n is at least 1 and the
                // division is safe. Integer division truncates: a window of one white and one
                // black pixel gives 255 / 2 = 127. Alpha is taken from the centre pixel and is not
                // averaged.
                out[y * width + x] = Color.argb(Color.alpha(in[y * width + x]), r / n, g / n, b / n);
            }
        }
        return bitmap(out, width, height);
    }

    public static Bitmap dosaturation(Bitmap src) {
        return map(src, c -> {
            float[] hsv = hsv(c);
            // Saturation is capped at 1 because HSV saturation cannot go above it. For example,
            // 0.5 becomes 0.75, but 0.8 becomes 1 rather than 1.2.
            hsv[1] = Math.min(1, hsv[1] * SATURATION);
            return Color.HSVToColor(Color.alpha(c), hsv);
        });
    }

    /** Rounds each channel down to a multiple of bitOffset. */
    public static Bitmap docolordepth(Bitmap src, int bitOffset) {
        // Integer division drops the remainder, so bitOffset must not be zero. With bitOffset 60,
        // the channels 100, 150 and 200 become 60, 120 and 180.
        return map(src, c -> Color.argb(Color.alpha(c), Color.red(c) / bitOffset * bitOffset,
                Color.green(c) / bitOffset * bitOffset, Color.blue(c) / bitOffset * bitOffset));
    }

    private static Bitmap map(Bitmap src, IntUnaryOperator rule) {
        int width = src.getWidth(), height = src.getHeight();
        int[] pixels = new int[width * height];
        // The stride equals the width, so row y begins at index y·width and the array holds the
        // rows back to back.
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = rule.applyAsInt(pixels[i]);
        }
        return bitmap(pixels, width, height);
    }

    private static Bitmap bitmap(int[] pixels, int width, int height) {
        // The result is always ARGB_8888, whatever the source's config, so every effect returns
        // the same format.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private static float[] hsv(int color) {
        float[] hsv = new float[3];
        Color.RGBToHSV(Color.red(color), Color.green(color), Color.blue(color), hsv);
        return hsv;
    }

    private static int contrast(int channel) {
        // Distances from 128 are scaled by 1.5 and then clamped. For example, 250 gives 311, which
        // clamps to 255; 20 gives −34, which clamps to 0; 128 stays at 128.
        return clamp(Math.round((channel - 128) * CONTRAST + 128));
    }

    private static int mix(int channel, int tint) {
        // The result always lies between channel and tint, so it needs no clamp. For example,
        // channel 100 and tint 255 give 100 + 155·0.4 = 162.
        return Math.round(channel + (tint - channel) * TINT_SHARE);
    }

    private static int clamp(int channel) {
        return Math.max(0, Math.min(255, channel));
    }
}
