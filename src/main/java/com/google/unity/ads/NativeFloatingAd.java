/*
 * Loads one native ad with the Google Mobile Ads AdLoader and shows it as a fixed-size view
 * floating over the Activity's content area at pixel offsets. loadAd builds a loader whose success
 * lambda stores the ad and whose listener forwards ad events to a UnityNativeAdCallback. show then
 * inflates a layout, binds the ad's assets to it and adds it to a container attached to the
 * content root. The fields nativeAd, adContainer and isLoading are shared by the public methods,
 * the loader callbacks and the runnables posted with runOnUiThread. Call loadAd before show;
 * refreshAd reloads only while the ad is shown and no load is pending.
 */
package com.google.unity.ads;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

public class NativeFloatingAd {

    private final Activity activity;
    private final UnityNativeAdCallback callback;
    private final int width;
    private final int height;
    private final int posX;
    private final int posY;
    private final String gravity;
    private final int adInfoPos;
    /**
     * Read once from the Activity configuration when the object is built, and never refreshed.
     */
    private final int orientation;

    /**
     * Holds the view inflated by the latest updateAdView run; it is removed before the next
     * inflate, so the container holds at most one ad view.
     */
    private View currentAdView;
    private String adUnitId = "";
    private NativeAd nativeAd;
    /**
     * Non-null only while the container is attached to the content root; hide and destroy set it
     * to null, which makes isShowing false and turns updatePosition into a no-op.
     */
    private FrameLayout adContainer;
    /**
     * Set at the start of loadAd and cleared by either the success lambda or onAdFailedToLoad;
     * refreshAd refuses to start while it is true.
     */
    private boolean isLoading = false;
    static final String TAG = "NativeFloatingAd-Unity";

    public NativeFloatingAd(Activity activity, UnityNativeAdCallback callback,
                            int posX, int posY, int width, int height, String gravity, int adchoicesPos) {
        orientation = activity.getResources().getConfiguration().orientation;
        this.activity = activity;
        this.callback = callback;
        this.gravity = gravity;
        // The requested position is range-checked, so 3 stays 3 and 7 becomes 0.
        this.adInfoPos = getAdchoicesPosition(adchoicesPos, orientation);
        this.posX = posX;
        this.posY = posY;
        this.width = width;
        this.height = height;
    }

    /**
     * The headline and call-to-action views are dereferenced without a null check, so the layout
     * must contain them; the other asset views are optional and checked first.
     */
    private void bindAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set other ad assets.
        TextView headline = adView.findViewById(R.id.ad_headline);
        headline.setText(nativeAd.getHeadline());
        adView.setHeadlineView(headline);
        TextView bodyView = adView.findViewById(R.id.ad_body);
        ImageView bodyIconBg = adView.findViewById(R.id.background);
        // When the layout has a background image, it replaces the text as the registered body
        // view, and the text is made non-clickable so taps land on the background.
        if (nativeAd.getBody() != null) {
            if (bodyView != null) {
                bodyView.setText(nativeAd.getBody());
                adView.setBodyView(bodyView);
            }
            if (bodyIconBg != null) {
                if (bodyView != null) bodyView.setClickable(false);
                adView.setBodyView(bodyIconBg);
            }
        } else {
            if (bodyView != null) {
                bodyView.setVisibility(View.GONE);
            }
        }

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        Button callToAction = adView.findViewById(R.id.ad_call_to_action);
        // A null call to action hides the button and leaves it unregistered with the ad view.
        if (nativeAd.getCallToAction() != null) {
            callToAction.setText(nativeAd.getCallToAction());
            adView.setCallToActionView(callToAction);
            callToAction.setVisibility(View.VISIBLE);
        } else {
            callToAction.setVisibility(View.GONE);
        }

        // When the ad has no rating or price, those views keep whatever the layout sets by
        // default.
        if (nativeAd.getStarRating() != null) {
            RatingBar ratingBar = adView.findViewById(R.id.rating);
            if (ratingBar != null) {
                ratingBar.setRating(nativeAd.getStarRating().floatValue());
            }
        }
        if (nativeAd.getPrice() != null) {
            TextView price = adView.findViewById(R.id.price);
            if (price != null) {
                price.setText(nativeAd.getPrice());
            }
        }
        // Hide the icon view when the ad has no icon.
        if (nativeAd.getIcon() != null && adView.findViewById(R.id.ad_app_icon) != null) {
            adView.findViewById(R.id.ad_app_icon).setVisibility(View.VISIBLE);
            ((ImageView) adView.findViewById(R.id.ad_app_icon)).setImageDrawable(nativeAd.getIcon().getDrawable());
        } else if (adView.findViewById(R.id.ad_app_icon) != null) {
            adView.findViewById(R.id.ad_app_icon).setVisibility(View.GONE);
        }

        // Runs after every asset view is registered, so the ad view is handed its assets already
        // wired.
        adView.setNativeAd(nativeAd);
    }

    /**
     * The orientation argument does not affect the result; only the 0 to 4 range check does.
     */
    private int getAdchoicesPosition(int position, int orientation) {
        // Out-of-range positions fall back to 0.
        if (!(position >= 0 && position <= 4)) {
            return 0;
        }
        return position;
    }

    private void updateAdView() {
        // The whole update runs on the UI thread because it creates, attaches and mutates views.
        activity.runOnUiThread(() -> {
            // The container is created and attached only once; later show calls reuse it until
            // hide or destroy clears the field.
            if (adContainer == null) {
                adContainer = new FrameLayout(activity);
                ViewGroup rootView = activity.findViewById(android.R.id.content);
                rootView.addView(adContainer);
                // A Z of 100 lifts the container above sibling views in the content root that keep
                // the default elevation.
                adContainer.setZ(100);
            }
            try {
                // Width and height are passed straight to the layout params as pixel sizes.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                // With no gravity, FrameLayout places the child at top-left, so leftMargin and
                // topMargin act as pixel offsets from the content area's corner.
                params.gravity = Gravity.NO_GRAVITY;
                params.leftMargin = posX;
                params.topMargin = posY;
                adContainer.setLayoutParams(params);

                if (currentAdView != null) {
                    adContainer.removeView(currentAdView);
                }
                // Inflating with a null parent means the container applies default params to the
                // ad view.
                currentAdView = activity.getLayoutInflater().inflate(R.layout.floating_native_ad_layout, null);
                bindAdView(nativeAd, (NativeAdView) currentAdView);
                adContainer.addView(currentAdView);
                if (callback != null) {
                    Log.d(TAG, "Update view: change");
                    callback.onViewUpdated();
                }
            } catch (Exception ex) {
                // A failure is only logged, so onViewUpdated is not called for that attempt.
                Log.e(TAG, "Failed to render ad" + ex.getMessage());
            }
        });
    }

    /**
     * The ad is released right away on the calling thread, but removing the container is posted to
     * the UI thread. As a result, onAdDestroyed may fire before the container leaves the screen.
     */
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
            Log.d(TAG, "NativeAd destroyed.");
        }
        if (adContainer != null) {
            activity.runOnUiThread(() -> {
                ViewGroup rootView = activity.findViewById(android.R.id.content);
                rootView.removeView(adContainer);
                adContainer = null;
            });
        }
        if (callback != null) {
            callback.onAdDestroyed();
        }
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getX() {
        return posX;
    }

    public int getY() {
        return posY;
    }

    /**
     * The loaded ad is kept, so show can display it again without a new load. onAdClosed fires at
     * once, even when there was nothing to hide, and before the posted removal and onViewUpdated
     * run.
     */
    public void hide() {
        if (adContainer != null) {
            activity.runOnUiThread(() -> {
                ViewGroup rootView = activity.findViewById(android.R.id.content);
                rootView.removeView(adContainer);
                adContainer = null;
                if (this.callback != null) {
                    Log.d(TAG, "Update view: hide");
                    this.callback.onViewUpdated();
                }
            });
        } else {
            Log.e(TAG, "Ad container is null. Nothing to hide.");
        }
        if (this.callback != null) {
            this.callback.onAdClosed();
        }
    }

    public boolean isShowing() {
        return adContainer != null;
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
        // The flag is set before the request starts, so a refreshAd call made during the load is
        // rejected.
        isLoading = true;
        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                .forNativeAd(nativeAd -> {
                    // Fields are replaced only when a load succeeds, and the previous ad is
                    // destroyed. The visible view keeps showing its assets until show() re-binds.
                    isLoading = false;
                    this.adUnitId = adUnitId;
                    // The ad being replaced is destroyed here, so only one NativeAd is held at a
                    // time.
                    if (this.nativeAd != null) this.nativeAd.destroy();
                    this.nativeAd = nativeAd;
                    if (this.callback != null) {
                        this.callback.onNativeAdLoaded();
                    }

                    // Set up the paid event listener
                    this.nativeAd.setOnPaidEventListener(value -> {
                        // Value is reported in micros of the currency, so 1500000 micros is 1.5
                        // units.
                        if (this.callback != null) this.callback.onPaidEvent(value.getPrecisionType(), value.getValueMicros(), value.getCurrencyCode());
                        Log.d(TAG, "Paid event triggered: " + value.getValueMicros() + " micros in " + value.getCurrencyCode());
                    });
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        if (NativeFloatingAd.this.callback != null) NativeFloatingAd.this.callback.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        if (NativeFloatingAd.this.callback != null) NativeFloatingAd.this.callback.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Clearing the flag on failure allows a later refreshAd to retry.
                        isLoading = false;
                        if (NativeFloatingAd.this.callback != null) NativeFloatingAd.this.callback.onNativeAdFailedToLoad(loadAdError);
                    }

                    @Override
                    public void onAdImpression() {
                        if (NativeFloatingAd.this.callback != null) NativeFloatingAd.this.callback.onAdImpression();
                    }

                    @Override
                    public void onAdLoaded() {
                        // Success is handled in the forNativeAd lambda, so this override only
                        // logs.
                        Log.d(TAG, "Ad loaded successfully.");
                    }

                    @Override
                    public void onAdOpened() {
                        if (NativeFloatingAd.this.callback != null) NativeFloatingAd.this.callback.onAdOpened();
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setRequestCustomMuteThisAd(true)
                        .setAdChoicesPlacement(adInfoPos)
                        .build())
                .build();
        Log.d(TAG, "adChoices position " + adInfoPos);
        adLoader.loadAd(adRequest);
    }

    public void refreshAd(String adUnitId, AdRequest adRequest) {
        // Refreshing requires a shown ad because isShowing checks the container, not the loaded
        // ad.
        if (!isShowing()) {
            Log.e(TAG, "Cannot refresh ad: Ad is not showing");
            return;
        }

        if (isLoading) {
            Log.e(TAG, "Cannot refresh ad: Ad is currently loading");
            return;
        }

        Log.d(TAG, "Refreshing ad with adUnitId: " + adUnitId);
        loadAd(adUnitId, adRequest);
    }

    public void show() {
        // Failing to show is reported through the callback instead of an exception, and no view is
        // created.
        if (nativeAd == null) {
            if (callback != null) callback.onAdFailedToShow();
            Log.e(TAG, "NativeAd is null. Load the ad before showing.");
            return;
        }
        // Each call inflates a fresh view, so showing again after a refresh displays the newly
        // loaded assets.
        this.updateAdView();
    }

    public void updatePosition(int x, int y) {
        // Position changes are ignored while hidden, and the stored posX and posY stay unchanged,
        // so the next show uses the constructor values.
        if (adContainer != null) {
            activity.runOnUiThread(() -> {
                // The container is checked again because a hide or destroy runnable posted earlier
                // may have cleared it before this one runs.
                if (adContainer == null) return;
                // The existing params are reused so that the width and height set in updateAdView
                // are kept while only the margins change.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adContainer.getLayoutParams();
                params.leftMargin = x;
                params.topMargin = y;
                adContainer.setLayoutParams(params);
            });
        }
    }
}
