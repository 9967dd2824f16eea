package com.google.unity.ads;

import com.google.android.gms.ads.LoadAdError;

/**
 * Events of a {@link NativeFloatingAd}. The Unity game implements this interface (through an
 * AndroidJavaProxy) and hands it to the ad's constructor.
 */
public interface UnityNativeAdCallback {

    void onNativeAdLoaded();

    void onNativeAdFailedToLoad(LoadAdError error);

    void onAdFailedToShow();

    void onAdClicked();

    void onAdClosed();

    void onAdImpression();

    void onAdOpened();

    void onAdDestroyed();

    void onViewUpdated();

    // Micros are millionths of the currency unit.
    void onPaidEvent(int precisionType, long valueMicros, String currencyCode);
}
