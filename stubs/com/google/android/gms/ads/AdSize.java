package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's banner size (the ad service is not rebuilt here). AdSize.o is the
 * standard banner.
 */
public final class AdSize {
    /**
     * Carries no width or height, unlike the real banner size of 320 by 50 density-independent
     * pixels.
     */
    public static final AdSize o = new AdSize();
}
