/*
 * Stand-in for the ad SDK's InterstitialAd, which no registry reached here serves. An ad service
 * is not rebuilt: it fetches and shows nothing. It logs what it is asked, and show() tells the
 * listener that the ad closed, as a dismissed ad does.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    public static final String TAG = "InterstitialAd";

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Log.i(TAG, "loadAd " + adUnitId);
    }

    public void show() {
        Log.i(TAG, "show " + adUnitId);
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
