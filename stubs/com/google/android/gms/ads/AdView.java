package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad service's banner view. Loading succeeds at once with no content: the view
 * stays empty and the listener hears that the ad loaded. ˇ() destroys, ˉ() pauses, ˊ() resumes.
 */
public class AdView extends View {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Reports a load before loadAd returns, where the real AdView loads asynchronously and may
        // report a failure.
        if (listener != null)
            listener.ˉ();
    }

    public void ˇ() {
    }

    public void ˉ() {
    }

    public void ˊ() {
    }
}
