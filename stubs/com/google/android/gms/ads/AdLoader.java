// Stand-in for the Google Mobile Ads SDK: only what this project calls.
// Its ad server is stubs/ad-inventory.properties, on the class path.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** Loads native ads for one ad unit and hands them to its listeners. */
public class AdLoader {

    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /** Answers later on the main looper, as the ad service does: an ad, or a no-fill error. */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Properties inventory = new Properties();
            try (InputStream in = AdLoader.class.getResourceAsStream("/ad-inventory.properties")) {
                inventory.load(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            if (inventory.getProperty(builder.adUnitId + ".headline") == null) {
                builder.adListener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL,
                        "No fill for ad unit " + builder.adUnitId));
                return;
            }
            builder.nativeAdListener.onNativeAdLoaded(new NativeAd(inventory, builder.adUnitId, builder.adListener));
            builder.adListener.onAdLoaded();
        });
    }

    public static class Builder {

        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        // The stand-in draws no AdChoices icon and offers no custom mute, so the options go unused.
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
