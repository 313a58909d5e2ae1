/*
 * Stand-in for the Millennial Media SDK's inline (banner) ad. There is no ad network here:
 * request() posts onRequestSucceeded to the main thread (after the caller's current work), so
 * the app's own reaction to a filled ad runs; nothing is drawn into the container.
 * createInstance throws MMException when there is no container to place the ad in.
 */
package com.millennialmedia;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class InlineAd {

    public interface InlineListener {
        void onRequestSucceeded(InlineAd inlineAd);

        void onRequestFailed(InlineAd inlineAd, InlineErrorStatus errorStatus);

        void onClicked(InlineAd inlineAd);

        void onResize(InlineAd inlineAd, int width, int height);

        void onResized(InlineAd inlineAd, int width, int height, boolean toOriginalSize);

        void onExpanded(InlineAd inlineAd);

        void onCollapsed(InlineAd inlineAd);

        void onAdLeftApplication(InlineAd inlineAd);
    }

    public static class InlineErrorStatus {
    }

    public static class AdSize {
        public static final AdSize BANNER = new AdSize(320, 50);

        public AdSize(int width, int height) {
        }
    }

    public static class InlineAdMetadata {

        public InlineAdMetadata setAdSize(AdSize adSize) {
            return this;
        }
    }

    private InlineListener listener;

    public static InlineAd createInstance(String placementId, ViewGroup container) throws MMException {
        if (container == null) {
            throw new MMException("No container for placement " + placementId);
        }
        return new InlineAd();
    }

    public void setListener(InlineListener listener) {
        this.listener = listener;
    }

    public void setRefreshInterval(int refreshInterval) {
    }

    public void request(InlineAdMetadata metadata) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRequestSucceeded(InlineAd.this);
                }
            }
        });
    }
}
