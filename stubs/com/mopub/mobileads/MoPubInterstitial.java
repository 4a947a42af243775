// Stand-in for the MoPub SDK, which is not served here (and was retired): initializes at once, never fills.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MoPubInterstitial {
    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private InterstitialAdListener listener;

    public MoPubInterstitial(Activity activity, String adUnitId) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike MoPub, makes no request: a set listener always gets onInterstitialFailed with
     * NO_FILL, posted to the main thread.
     */
    public void load() {
        final InterstitialAdListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(() -> l.onInterstitialFailed(this, MoPubErrorCode.NO_FILL));
    }

    public boolean isReady() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
