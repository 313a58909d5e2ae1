/*
 * Stand-in for the full-screen ad SDK's controller. No ad network and no ad is shown:
 * loadAd() reports the (empty) ad as closed to its listener at once, so a screen that ends
 * when its ad closes still ends; loadAdToCache() has nothing to cache.
 */
package com.mdqmwzdtkqvlsfrfgrle;

import android.app.Activity;

public class AdController {

    private final AdListener listener;

    public AdController(Activity activity, String sectionId) {
        this(activity, sectionId, null);
    }

    public AdController(Activity activity, String sectionId, AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    public void loadAdToCache() {
    }
}
