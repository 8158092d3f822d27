/*
 * Tests the effects at two levels. Through SecondActivity, it checks that the effects gallery
 * lists ten titled rows, that tapping Invert replaces the drawn bitmap with an inverted copy of
 * the same size, and that tapping the first row brings back the very bitmap that was opened.
 * Directly, it checks each Effects method on one-pixel bitmaps against values worked out by hand.
 */
package com.evnonex.roseframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void effectsGalleryListsTenEffectsAndShowsTheTappedOne() throws Exception {
        // A photo that already fits the 500×500 box is kept as decoded, pixels and all, by every
        // graphics mode of the host.
        SecondActivity activity = Photos.open(Photos.jpeg(folder.getRoot(), 500, 375, ExifInterface.ORIENTATION_NORMAL));
        // The bitmap drawn before any effect is kept so later bitmaps can be compared with it,
        // both by identity and pixel by pixel.
        Bitmap opened = Photos.drawn(activity).bitmap;
        Gallery effects = activity.findViewById(R.id.effect);

        activity.findViewById(R.id.fx).performClick();
        assertEquals(View.VISIBLE, effects.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ga).getVisibility());
        // These are the titles exactly as the rows show them, in the order of their positions.
        String[] titles = {"orginal", "Gray", "Invert", "Hue", "Bright", "Contrast", "Tint", "Blur", "Saturation", "ColorDepth"};
        assertEquals(titles.length, effects.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            View row = effects.getAdapter().getView(i, null, effects);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.title)).getText().toString());
        }

        // Position 2 is the Invert row.
        effects.performItemClick(null, 2, 2);
        Bitmap inverted = Photos.drawn(activity).bitmap;
        assertNotSame(opened, inverted);
        assertEquals(opened.getWidth(), inverted.getWidth());
        assertEquals(opened.getHeight(), inverted.getHeight());
        // Masking with 0xFFFFFF drops alpha. Subtracting the RGB part from 0xFFFFFF gives 255
        // minus each channel with no borrow between bytes, which is what inversion does.
        assertEquals(0xFFFFFF - (opened.getPixel(10, 10) & 0xFFFFFF), inverted.getPixel(10, 10) & 0xFFFFFF);
        assertEquals(View.GONE, effects.getVisibility());

        activity.findViewById(R.id.fx).performClick();
        // Position 0 must give back the very bitmap that was first drawn, not a copy of it.
        effects.performItemClick(null, 0, 0);
        assertSame(opened, Photos.drawn(activity).bitmap);
    }

    @Test
    public void eachEffectMakesANewBitmapByItsRule() {
        Bitmap source = pixel(Color.argb(200, 100, 150, 200));
        Bitmap grey = Effects.doGreyscale(source);
        assertNotSame(source, grey);
        // This is the 140.75 average truncated to 140, with alpha 200 kept. The next assertion
        // shows the source pixel was left unchanged.
        assertEquals(Color.argb(200, 140, 140, 140), grey.getPixel(0, 0));
        assertEquals(Color.argb(200, 100, 150, 200), source.getPixel(0, 0));
        assertEquals(Color.argb(200, 155, 105, 55), Effects.doInvert(source).getPixel(0, 0));
        // With integer division, 100, 150 and 200 round down to the multiples of 60 below them:
        // 60, 120 and 180.
        assertEquals(Color.argb(200, 60, 120, 180), Effects.docolordepth(source, 60).getPixel(0, 0));

        // 250 + 60 is clamped to 255, while 10 and 100 become 70 and 160.
        assertEquals(Color.rgb(255, 70, 160), Effects.dobrightness(pixel(Color.rgb(250, 10, 100))).getPixel(0, 0));
        // From mid-grey, 250 moves up to 311 and clamps to 255, 128 stays, and 20 falls to −34 and
        // clamps to 0.
        assertEquals(Color.rgb(255, 128, 0), Effects.docontrast(pixel(Color.rgb(250, 128, 20))).getPixel(0, 0));
        assertEquals(Color.rgb(0, 255, 0), Effects.dohuefilter(pixel(Color.rgb(255, 0, 0))).getPixel(0, 0));
        // Saturation goes from 0.5 to 0.75 at value 200, so the minimum channel is 200·0.25 = 50.
        assertColor(Color.rgb(200, 50, 50), Effects.dosaturation(pixel(Color.rgb(200, 100, 100))).getPixel(0, 0));
        // A hue of 60 gives the tint (255, 255, 0). Mixing 40 percent of it into 100 gives 162 for
        // red and green and 60 for blue.
        assertColor(Color.rgb(162, 162, 60), Effects.dotint(pixel(Color.rgb(100, 100, 100)), 60).getPixel(0, 0));

        // A white spike at the left edge of a black row: each pixel takes the mean of its clipped window.
        Bitmap row = Bitmap.createBitmap(3, 1, Bitmap.Config.ARGB_8888);
        row.setPixels(new int[]{Color.WHITE, Color.BLACK, Color.BLACK}, 0, 3, 0, 0, 3, 1);
        Bitmap blurred = Effects.doblurimage(row, 1);
        // The left pixel's window is clipped to two pixels, so it averages (255 + 0) / 2 = 127.
        // The middle pixel averages 255 / 3 = 85. The right pixel's window leaves out the white
        // pixel, so it stays black.
        assertEquals(Color.rgb(127, 127, 127), blurred.getPixel(0, 0));
        assertEquals(Color.rgb(85, 85, 85), blurred.getPixel(1, 0));
        assertEquals(Color.BLACK, blurred.getPixel(2, 0));
    }

    private static Bitmap pixel(int color) {
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(0, 0, color);
        return bitmap;
    }

    /** HSV conversions may round a channel either way. */
    private static void assertColor(int expected, int actual) {
        assertEquals(Color.alpha(expected), Color.alpha(actual));
        // The delta of 1 allows the off-by-one that HSV rounding can give in either direction.
        assertEquals(Color.red(expected), Color.red(actual), 1);
        assertEquals(Color.green(expected), Color.green(actual), 1);
        assertEquals(Color.blue(expected), Color.blue(actual), 1);
    }
}
