// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what this app calls.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** The ad service is not rebuilt here, so there is nothing to start. */
    public static void initialize(Context context, String applicationCode) {
    }
}
