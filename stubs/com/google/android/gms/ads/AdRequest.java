package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request, which no reachable registry serves. It carries nothing;
 * the AdView stand-in ignores it.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
