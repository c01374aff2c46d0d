/*
 * Stand-in for a piece of the AdMob SDK (no registry serves it) that AdViewDestroyTask in
 * unnamed/ uses: it lets it compile and run, and shows no ads.
 */
package com.google.ads;

public class AdRequest {
    /** Why an ad request failed. */
    public enum ErrorCode {
        INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
    }
}
