// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what this app calls.
package com.google.android.gms.ads.formats;

import java.util.List;

public class NativeContentAd extends NativeAd {
    private final NativeAd.Image logo;
    private final List<NativeAd.Image> images;

    /**
     * This constructor is public only here, since in the SDK such ads come only from loads.
     */
    public NativeContentAd(String headline, String body, String callToAction, NativeAd.Image logo,
                           List<NativeAd.Image> images) {
        super(headline, body, callToAction);
        this.logo = logo;
        this.images = images;
    }

    public NativeAd.Image getLogo() {
        return logo;
    }

    public List<NativeAd.Image> getImages() {
        return images;
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
