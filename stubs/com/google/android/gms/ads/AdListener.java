package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener: ˉ() is called when an ad has loaded, ˇ() when a shown
 * ad is closed.
 */
public class AdListener {
    public void ˉ() {
    }

    public void ˇ() {
    }
}
