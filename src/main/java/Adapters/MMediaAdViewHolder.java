/*
 * Builds one inline banner ad row. The constructor finds the ad container in the given view,
 * creates an ad bound to it with a listener, and sends a banner request right away. When a request
 * succeeds, the listener makes the container visible on the UI thread; every other event is only
 * logged. getAdView returns the container.
 */
package Adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.BrataVo.R;
import com.millennialmedia.InlineAd;
import com.millennialmedia.MMException;
import com.millennialmedia.internal.utils.ThreadUtils;

public class MMediaAdViewHolder extends RecyclerView.ViewHolder
{
    private View adContainer;
    /**
     * Stays null if createInstance throws MMException, and requestAd then sends nothing.
     */
    private InlineAd inlineAd;

    public MMediaAdViewHolder(View mAdView)
    {
        super(mAdView);

        try {

            adContainer = mAdView.findViewById(R.id.ad_container);
            // The cast needs the ad_container view to be a ViewGroup; a ClassCastException is not
            // caught by the MMException handler below.
            inlineAd = InlineAd.createInstance("YOUR_PLACEMENT_ID", (ViewGroup)adContainer);
            inlineAd.setListener(new InlineAd.InlineListener() {
                // Visibility is changed through runOnUiThread so that the view is touched only on
                // the UI thread.
                @Override
                public void onRequestSucceeded(InlineAd inlineAd) {
                    //Sets the ad view visible
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adContainer.setVisibility(View.VISIBLE);
                        }
                    });

                    Log.i("GifHeaderParser", "##MMediaError: Inline Banner Ad loaded.");
                }

                @Override
                public void onRequestFailed(InlineAd inlineAd, InlineAd.InlineErrorStatus errorStatus) {
                    Log.i("GifHeaderParser", "##MMediaError: " + errorStatus.toString());
                }

                @Override
                public void onClicked(InlineAd inlineAd) {
                    Log.i("GifHeaderParser", "##MMediaError: Inline Banner Ad clicked.");
                }

                @Override
                public void onResize(InlineAd inlineAd, int width, int height) {
                    Log.i("GifHeaderParser", "##MMediaError: Inline Banner Ad starting resize.");
                }

                @Override
                public void onResized(InlineAd inlineAd, int width, int height, boolean toOriginalSize) {
                    Log.i("GifHeaderParser", "##MMediaError: Inline Banner Ad resized.");
                }

                @Override
                public void onExpanded(InlineAd inlineAd) {
                    Log.i("GifHeaderParser", "##MMediaError: Inline Banner Ad expanded.");
                }

                @Override
                public void onCollapsed(InlineAd inlineAd) {
                    Log.i("GifHeaderParser", "##MMediaError: Inline Banner Ad collapsed.");
                }

                @Override
                public void onAdLeftApplication(InlineAd inlineAd) {
                    Log.i("GifHeaderParser", "##MMediaError: Inline Banner Ad left application.");
                }
            });

            // The request goes out while the holder is being built, so each new holder loads one
            // ad; nothing here requests again later.
            requestAd();

        } catch (MMException e) {
            Log.e("GifHeaderParser", "##MMediaError: Error in the MM SDK", e);
        }

    }

    /*********  (- requestAd() Method: Request Inline Banner Ad -) *********/
    private void requestAd()
    {
        if(inlineAd != null)
        {
            try
            {
                // Any exception from building or sending the request is caught and logged, so
                // building the holder still completes.
                InlineAd.InlineAdMetadata inlineAdMetadata = new InlineAd.InlineAdMetadata().setAdSize(InlineAd.AdSize.BANNER);
                inlineAd.request(inlineAdMetadata);

            }

            catch(Exception e)
            {
                Log.e("GifHeaderParser", "##MMediaError: " + e.getMessage());
            }
        }
    }

    /**
     * Returns the container found in the constructor; it is the view the ad was placed into.
     */
    public View getAdView()
    {
        return adContainer;
    }
}
