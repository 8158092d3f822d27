// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what this app calls.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

public class NativeAppInstallAd extends NativeAd {
    private final NativeAd.Image icon;
    private final VideoController videoController = new VideoController();

    /**
     * This constructor is public only here, since the SDK builds such ads itself.
     */
    public NativeAppInstallAd(String headline, String body, String callToAction, NativeAd.Image icon) {
        super(headline, body, callToAction);
        this.icon = icon;
    }

    public NativeAd.Image getIcon() {
        return icon;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
