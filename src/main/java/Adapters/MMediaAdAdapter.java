/*
 * Wraps another RecyclerView adapter but fills every row with an inline banner ad instead of the
 * wrapped adapter's items. The row count comes from the wrapped adapter plus one, and it stays
 * zero until setAdapter supplies an adapter with at least one item. setAdapter also registers an
 * observer that passes each change of the wrapped adapter on to this one. Each holder built here
 * inflates the ad layout, creates an ad for its container and sends one banner request. The
 * container is made visible on the UI thread once a request succeeds.
 */
package Adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.BrataVo.R;
import com.millennialmedia.InlineAd;
import com.millennialmedia.MMException;
import com.millennialmedia.internal.utils.ThreadUtils;

public class MMediaAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Set only by setAdapter; getItemCount treats null here as an empty list.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    protected int firstAdIndex = 0;
    /**
     * Overwritten by each onCreateViewHolder call, so it holds only the latest holder, not one per
     * row.
     */
    private RecyclerView.ViewHolder viewHolder = null;

    // RecyclerView.Adapter Methods
    // ===========================================================

    // returns the wrapped adapter
    public RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter()
    {
        return mAdapter;
    }

    public void setAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter)
    {
        this.mAdapter = adapter;
        // Each call adds a new observer and none is removed here, so an adapter set earlier also
        // keeps passing on its changes.
        this.mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver()
        // forwards the change notifications of the wrapped adapter unchanged
        {
            @Override
            public void onChanged()
            {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount)
            {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount)
            {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount)
            {
                // A range move is replayed one item at a time at the same offset, e.g. from 2 to 5
                // with 3 items gives moves (2,5), (3,6), (4,7).
                for (int i = 0; i < itemCount; i++)
                {
                    notifyItemMoved(fromPosition+i, toPosition+i);
                }
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount)
            {
                notifyItemRangeRemoved(positionStart,itemCount);
            }
        } );

        // Forces a full reload so the new count, the wrapped count plus one, is read.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {

    }

    // every row is an ad row
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View vAd = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_row, parent, false);
        // The simple name resolves to the nested MMediaAdViewHolder below, which shadows the
        // top-level class of the same name in this package; viewType is not read, so type 0 and
        // type 1 rows get the same ad layout.
        viewHolder = new MMediaAdViewHolder(vAd);
        return viewHolder;
    }

    // every fifth position, starting at zero, is of type 0
    @Override
    public int getItemViewType(int position)
    {
        // Example: positions 0, 5 and 10 give 0, position 3 gives 1.
        return (position % 5) == 0 ? 0 : 1;
    }

    // one more than the wrapped adapter's count, or zero when it is missing or empty
    @Override
    public int getItemCount()
    {
        int itemCount = 0;
        if (mAdapter != null)
        {
            if (mAdapter.getItemCount() > 0)
            {
                // Example: 4 wrapped items give 5 rows, while 0 items give 0 rather than 1.
                itemCount = mAdapter.getItemCount() + 1;

            }
        }
        return itemCount;

    }
    // end RecyclerView.Adapter Methods
    //============================================================

    // returns the ad view of the holder without wrapping it
    protected View wrapAdView(MMediaAdViewHolder adViewHolder,ViewGroup parent,int viewType)
    {
        return adViewHolder.getAdView();
    }

    public int getFirstAdIndex()
    {
        return firstAdIndex;
    }

    public void setFirstAdIndex(int firstAdIndex)
    {
        this.firstAdIndex = firstAdIndex;
    }

    /*********  (- MMedia RecyclerView Viewholder class -) *********/
    class MMediaAdViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Found by id in the inflated ads_row view; the ad is placed in it and it is shown on
         * success.
         */
        View adContainer;
        /**
         * Stays null when createInstance throws MMException; requestAd checks for this.
         */
        InlineAd inlineAd;

        public MMediaAdViewHolder(View mAdView)
        {
            super(mAdView);

            try {

                adContainer = mAdView.findViewById(R.id.ad_container);
                // The cast needs the ad_container view to be a ViewGroup; a ClassCastException
                // would not be caught by the MMException handler.
                inlineAd = InlineAd.createInstance("YOUR_PLACEMENT_ID", (ViewGroup)adContainer);
                inlineAd.setListener(new InlineAd.InlineListener() {
                    // Only this callback changes the UI, and it does so through runOnUiThread so
                    // the view is touched only on the UI thread; the other callbacks only log.
                    @Override
                    public void onRequestSucceeded(InlineAd inlineAd) {
                        //Sets the ad view visible
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adContainer.setVisibility(View.VISIBLE);
                            }
                        });

                        Log.i("GifHeaderParser", "##MMedia onRequestSucceeded Error: Inline Banner Ad loaded.");
                    }

                    @Override
                    public void onRequestFailed(InlineAd inlineAd, InlineAd.InlineErrorStatus errorStatus) {
                        Log.i("GifHeaderParser", "##MMedia onRequestFailed Error: " + errorStatus.toString());
                    }

                    @Override
                    public void onClicked(InlineAd inlineAd) {
                        Log.i("GifHeaderParser", "##MMedia onClicked Error: Inline Banner Ad clicked.");
                    }

                    @Override
                    public void onResize(InlineAd inlineAd, int width, int height) {
                        Log.i("GifHeaderParser", "##MMedia onResize Error: Inline Banner Ad starting resize.");
                    }

                    @Override
                    public void onResized(InlineAd inlineAd, int width, int height, boolean toOriginalSize) {
                        Log.i("GifHeaderParser", "##MMedia onResized Error: Inline Banner Ad resized.");
                    }

                    @Override
                    public void onExpanded(InlineAd inlineAd) {
                        Log.i("GifHeaderParser", "##MMedia onExpanded Error: Inline Banner Ad expanded.");
                    }

                    @Override
                    public void onCollapsed(InlineAd inlineAd) {
                        Log.i("GifHeaderParser", "##MMedia onCollapsed Error: Inline Banner Ad collapsed.");
                    }

                    @Override
                    public void onAdLeftApplication(InlineAd inlineAd) {
                        Log.i("GifHeaderParser", "##MMedia onAdLeftApplication Error: Inline Banner Ad left application.");
                    }
                });

                // Runs once when the holder is built; onBindViewHolder repeats nothing, so a
                // recycled row keeps the ad it first loaded.
                requestAd();

            } catch (MMException e) {
                Log.e("GifHeaderParser", "##MMedia catch all Error: Error in the MM SDK", e);
            }

        }

        /*********  (- requestAd() Method: Request Inline Banner Ad -) *********/
        private void requestAd()
        {
            if(inlineAd != null)
            {
                try
                {
                    // Every request asks for the BANNER size; any exception from building or
                    // sending it is logged and the row stays as it was.
                    InlineAd.InlineAdMetadata inlineAdMetadata = new InlineAd.InlineAdMetadata().setAdSize(InlineAd.AdSize.BANNER);
                    inlineAd.request(inlineAdMetadata);

                }

                catch(Exception e)
                {
                    Log.e("GifHeaderParser", "##MMedia requestAd() Error: " + e.getMessage());
                }
            }
        }

        public View getAdView()
        {
            // This container is the view that wrapAdView returns.
            return adContainer;
        }
    }
}
