/*
 * Tests the native ad popup on SecondActivity over two openings. Each time, it checks the animated
 * button and its image and opens the overlay. It reads the ad view placed in the placeholder and
 * checks that ad kind's own fields. It also checks that the frame button is ignored while the
 * overlay is open, then closes the overlay with that kind's close view. Between them, the two
 * openings must show both the app-install and the content kind.
 */
package com.evnonex.roseframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class NativeAdPopupTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void popupOpensEachKindOfAdAndHoldsTheScreenUntilClosed() throws Exception {
        SecondActivity activity = Photos.open(Photos.jpeg(folder.getRoot(), 800, 600, ExifInterface.ORIENTATION_NORMAL));
        View button = activity.findViewById(R.id.popupButton);
        View overlay = activity.findViewById(R.id.layoutContainer1);
        FrameLayout placeholder = activity.findViewById(R.id.popup_adplaceholder1);
        Set<Class<?>> kinds = new HashSet<>();
        for (int ad = 0; ad < 2; ad++) {
            assertEquals(View.VISIBLE, button.getVisibility());
            // The popup button must carry an animation while it waits to be tapped.
            assertNotNull(button.getAnimation());
            assertNotNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.popUpImageView)).getDrawable()).getBitmap());

            button.performClick();
            assertEquals(View.VISIBLE, overlay.getVisibility());
            // The loaded ad is the placeholder's first child, so its class shows which kind was
            // shown.
            NativeAdView adView = (NativeAdView) placeholder.getChildAt(0);
            kinds.add(adView.getClass());
            assertTrue(((TextView) adView.getHeadlineView()).getText().length() > 0);
            assertTrue(((TextView) adView.getCallToActionView()).getText().length() > 0);
            View close;
            if (adView instanceof NativeAppInstallAdView) {
                assertNotNull(((ImageView) adView.findViewById(R.id.popup_appinstall_app_icon)).getDrawable());
                // The app-install image's layout width must be set to the display's width.
                assertEquals(activity.getWindowManager().getDefaultDisplay().getWidth(),
                        adView.findViewById(R.id.popup_appinstall_image).getLayoutParams().width);
                close = adView.findViewById(R.id.close_ad_popup);
            } else {
                assertNotNull(((ImageView) adView.getImageView()).getDrawable());
                close = adView.findViewById(R.id.close_ad_content);
            }

            // With the overlay open, the frame button must not show the thumbnail gallery.
            activity.findViewById(R.id.frame).performClick();
            assertEquals(View.GONE, activity.findViewById(R.id.ga).getVisibility());

            close.performClick();
            assertEquals(View.GONE, overlay.getVisibility());
            // Queued work runs here so the next round starts from a settled screen.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Set.of(NativeAppInstallAdView.class, NativeContentAdView.class), kinds);
    }
}
