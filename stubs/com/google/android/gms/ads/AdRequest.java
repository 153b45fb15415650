package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request; it carries nothing, as the stand-in loads no content.
 */
public final class AdRequest {
    public static final class Builder {
        public AdRequest ˇ() {
            return new AdRequest();
        }
    }
}
