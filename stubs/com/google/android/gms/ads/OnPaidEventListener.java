// Stand-in for the Google Mobile Ads SDK: only what this project calls.
package com.google.android.gms.ads;

/** Hears what an ad earned. */
public interface OnPaidEventListener {

    void onPaidEvent(AdValue value);
}
