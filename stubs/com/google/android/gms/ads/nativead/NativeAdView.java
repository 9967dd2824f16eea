// Stand-in for the Google Mobile Ads SDK: only what this project calls.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** The root of a native ad's layout: it registers the asset views and reports their clicks. */
public class NativeAdView extends FrameLayout {

    private View headlineView;
    private View bodyView;
    private View callToActionView;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    // The stand-in's ads have no media to play in it.
    public void setMediaView(MediaView mediaView) {
    }

    /** Shows the ad: a click on a registered asset view reports it, and the impression counts now. */
    public void setNativeAd(NativeAd nativeAd) {
        for (View asset : new View[] {headlineView, bodyView, callToActionView}) {
            if (asset != null) {
                asset.setOnClickListener(view -> nativeAd.click());
            }
        }
        nativeAd.recordImpression();
    }
}
