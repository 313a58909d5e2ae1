/*
 * Stand-in for the full-screen ad SDK's listener interface (package name as the app imports it).
 */
package com.mdqmwzdtkqvlsfrfgrle;

public interface AdListener {
    void onAdProgress();

    void onAdAlreadyCompleted();

    void onAdPaused();

    void onAdResumed();

    void onAdCached();

    void onAdFailed();

    void onAdClosed();

    void onAdCompleted();

    void onAdLoaded();

    void onAdClicked();
}
