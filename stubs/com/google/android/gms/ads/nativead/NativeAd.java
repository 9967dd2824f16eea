// Stand-in for the Google Mobile Ads SDK: only what this project calls.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import java.util.Properties;

/** A loaded ad, from its ad unit's entry in the inventory; an asset that the entry lacks is null. */
public class NativeAd {

    private final Properties inventory;
    private final String entry;
    private final AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private boolean destroyed;

    public NativeAd(Properties inventory, String adUnitId, AdListener adListener) {
        this.inventory = inventory;
        this.entry = adUnitId + ".";
        this.adListener = adListener;
    }

    private String asset(String name) {
        return inventory.getProperty(entry + name);
    }

    public String getHeadline() {
        return asset("headline");
    }

    public String getBody() {
        return asset("body");
    }

    public String getCallToAction() {
        return asset("callToAction");
    }

    public Double getStarRating() {
        String rating = asset("starRating");
        return rating == null ? null : Double.valueOf(rating);
    }

    public String getPrice() {
        return asset("price");
    }

    public Image getIcon() {
        String color = asset("iconColor");
        return color == null ? null : new Image(new ColorDrawable(Color.parseColor(color)));
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    /** After this the ad reports nothing more. */
    public void destroy() {
        destroyed = true;
    }

    /**
     * Here the impression fires as soon as NativeAdView.setNativeAd binds the ad, and the paid
     * event follows on the same thread. In the real SDK, the SDK records impressions itself once
     * the ad view is on screen.
     */
    void recordImpression() {
        if (destroyed) {
            return;
        }
        adListener.onAdImpression();
        String paid = asset("paidValue");
        if (onPaidEventListener != null && paid != null) {
            String[] value = paid.split(" ");
            onPaidEventListener.onPaidEvent(
                    new AdValue(Integer.parseInt(value[0]), Long.parseLong(value[1]), value[2]));
        }
    }

    // The stand-in opens no page, so the ad closes again at once.
    void click() {
        if (destroyed) {
            return;
        }
        adListener.onAdClicked();
        adListener.onAdOpened();
        adListener.onAdClosed();
    }

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public static class Image {

        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
