// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what this app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.Collections;

/**
 * Delivers one test ad a load on the main thread, an app-install ad first and then a content ad
 * in turn, to the listener of its kind.
 */
public class AdLoader {
    private static int loads;
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        final boolean appInstall = loads++ % 2 == 0;
        final Context context = builder.context;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (appInstall && builder.appInstallListener != null) {
                    builder.appInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd("Test app", "An app to install",
                            "Install", NativeAd.Image.solid(context, Color.rgb(0, 150, 136))));
                } else if (!appInstall && builder.contentListener != null) {
                    builder.contentListener.onContentAdLoaded(new NativeContentAd("Test content", "Something to read",
                            "Open", NativeAd.Image.solid(context, Color.rgb(63, 81, 181)),
                            Collections.singletonList(NativeAd.Image.solid(context, Color.rgb(255, 193, 7)))));
                }
            }
        });
    }

    public static class Builder {
        private final Context context;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        private NativeContentAd.OnContentAdLoadedListener contentListener;

        /**
         * The ad unit id is dropped, although the SDK uses it to choose which ads to load.
         */
        public Builder(Context context, String adUnitId) {
            this.context = context;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        /**
         * The listener is dropped, so no failure is ever reported, unlike the SDK, which calls
         * onAdFailedToLoad when a load fails.
         */
        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
