// Stand-in for Google Mobile Ads' listener (see InterstitialAd), which never calls it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
