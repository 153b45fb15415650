package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's full-screen ad. Loading succeeds at once with no content; showing
 * shows nothing, and the listener hears at once that the ad was closed. ˇ() tells whether an ad
 * is loaded, ˉ() shows it.
 */
public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Loads at once and never fails, where the real InterstitialAd loads asynchronously and
        // can fail.
        loaded = true;
        if (listener != null)
            listener.ˉ();
    }

    public boolean ˇ() {
        return loaded;
    }

    public void ˉ() {
        if (!loaded)
            return;
        loaded = false;
        if (listener != null)
            listener.ˇ();
    }
}
