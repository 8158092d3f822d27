// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what this app calls.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    private final String headline, body, callToAction;

    NativeAd(String headline, String body, String callToAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    public CharSequence getHeadline() {
        return headline;
    }

    public CharSequence getBody() {
        return body;
    }

    public CharSequence getCallToAction() {
        return callToAction;
    }

    public static class Image {
        private final Drawable drawable;

        private Image(Drawable drawable) {
            this.drawable = drawable;
        }

        /** A test ad's picture: a small square of one colour. */
        public static Image solid(Context context, int color) {
            // The SDK's Image has no such factory, because its images come only from loaded ads.
            Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            return new Image(new BitmapDrawable(context.getResources(), bitmap));
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
