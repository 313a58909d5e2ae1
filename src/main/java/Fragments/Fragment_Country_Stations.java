/*
 * Loads the radio stations for the current genre from a web service and shows them in a two-column
 * grid, where the user can filter them by title, mark favourites and start playback. A fetch
 * starts when the activity is created, when the reload button is pressed and on swipe-to-refresh.
 * A successful response is parsed into list_stations, and ShowStations then either sets a fresh
 * adapter or shows the empty-state panel. The adapter filters the same list object that a tap
 * hands to HomeActivityNew, so the filter changes both. On resume, after a short delay, the
 * fragment starts BassService if it is not already running.
 */
package Fragments;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import Preferences.FavouritePreference;

import app.bean.CurrentPlayListBean;
import app.constant.Constant;
import app.radioservice.BassService;
import app.util.Logger;

import com.BrataVo.HomeActivityNew;
import com.BrataVo.R;
import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.wang.avi.AVLoadingIndicatorView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Country_Stations extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    AVLoadingIndicatorView avLoadingIndicatorView;
    RelativeLayout relative;
    ImageView iv_reload;
    ImageView iv_back;
    TextView tv_title;
    FragmentActivity mactivity;
    /**
     * Set to true when a station is tapped.
     */
    private boolean isTapSelected;
    TextView tv_no_data;
    /**
     * False where a row is no station (a district, a recording), so it shows no heart.
     */
    boolean showFavourite = true;
    /**
     * Replaced by each non-empty load; it stays null until the first one, and until then search
     * input filters nothing.
     */
    Fragment_Country_Stations.StationsListAdapter adapter;
    /**
     * Rebuilt by each successful response and null before the first one. The adapter filters this
     * same object in place, so a tapped position always indexes the rows currently shown.
     */
    List<CurrentPlayListBean> list_stations;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity; the click handlers further cast it to
        // HomeActivityNew.
        mactivity = (FragmentActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_stations, container, false);
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);

        recyclerView = rootView.findViewById(R.id.recycler_pager);

        avLoadingIndicatorView = rootView.findViewById(R.id.avi);
        relative = rootView.findViewById(R.id.relative);
        iv_reload = rootView.findViewById(R.id.iv_reload);
        iv_back = rootView.findViewById(R.id.iv_back);
        tv_title = rootView.findViewById(R.id.tv_title);
        tv_no_data = rootView.findViewById(R.id.tv_no_connection);
        //set title
        tv_title.setText(Constant.STATION_LIST_TITLE);
        // Only a list opened over the tabs (CreateFragment) has somewhere to go back to; a tab
        // shows neither the back arrow nor the title.
        if (container == null || container.getId() != R.id.fragment_container) {
            iv_back.setVisibility(View.GONE);
            tv_title.setVisibility(View.GONE);
        }

        //swipe refresh layout
        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        // The refresh spinner cycles through these three colours.
        refreshLayout.setColorSchemeResources(R.color.md_deep_orange_600, R.color.md_green_600, R.color.md_red_600);
        refreshLayout.setOnRefreshListener(this);

        // Pops this list off the back stack and hides the host's frame, which returns to the tabs.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivityNew)mactivity).getSupportFragmentManager().popBackStack();
                ((HomeActivityNew)mactivity).SetFrameVisible(false);
            }
        });

        // Hides the error panel and starts a new request; the spinner is shown while the
        // asynchronous response is still pending.
        iv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relative.setVisibility(View.GONE);
                CallApi();
                avLoadingIndicatorView.setVisibility(View.VISIBLE);
            }
        });

        // Lays the stations out in two columns.
        GridLayoutManager llm = new GridLayoutManager(mactivity, 2);
        recyclerView.setLayoutManager(llm);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs 500 ms after resume on the thread that created the Handler, here the main
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isAudioPlayService();
            }
        }, 500);
    }

    private void isAudioPlayService() {
        if (!isMyServiceRunning()) {
            Logger.error("  MusicPlayer Service Start ...");
            // Starts BassService only when the scan below did not find it running.
            mactivity.startService(new Intent(mactivity, BassService.class));
        }
    }

    // Method to check Audio Play Service Running or not
    private boolean isMyServiceRunning() {
        ActivityManager manager = (ActivityManager) mactivity.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            // Matches by the fully qualified class name as a string, so moving or renaming
            // BassService would make this check always report that it is not running.
            if ("app.radioservice.BassService".equals(service.service
                    .getClassName())) {
                Logger.error("  MusicPlayer Service Is running...");
                return true;

            }
        }
        Logger.error("  MusicPlayer Service Is not running...");
        return false;
    }


    private void changeSearchViewTextColor(ViewGroup view) {
        SearchView.SearchAutoComplete searchAutoComplete =
                view.findViewById(R.id.search_src_text);
        // The SearchView must contain a view with id search_src_text; the size 16 is in scaled
        // pixels.
        searchAutoComplete.setHintTextColor(getResources().getColor(android.R.color.white));
        searchAutoComplete.setTextSize(16);
        searchAutoComplete.setTextColor(Color.WHITE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);

        // The SearchView takes the action bar's themed context, so the host must have a support
        // action bar.
        SearchView sv = new SearchView(((HomeActivityNew) getActivity()).getSupportActionBar().getThemedContext());
        sv.setQueryHint("Search Genre");
        changeSearchViewTextColor(sv);
        MenuItemCompat.setShowAsAction(item,
                MenuItemCompat.SHOW_AS_ACTION_IF_ROOM
                        | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(item, sv);
        // This hint replaces the "Search Genre" hint set above.
        sv.setQueryHint(Html.fromHtml("<font color = #757575>"
                + getResources().getString(R.string.action_search) + "</font>"));

        // The list is filtered on every keystroke; returning false leaves the SearchView's own
        // handling in place, and submitting only logs.
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                System.out.println("search query submit");
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                System.out.println("tap");
                if (adapter != null) {
                    adapter.filter(newText);
                }
                return false;
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // First fetch, run once the host activity exists.
        CallApi();

    }

    public void CallApi(){

        // Each call uses its own client, so overlapping refreshes can both answer, and the later
        // answer replaces list_stations.
        AsyncHttpClient client = new AsyncHttpClient();
        Log.d("genre_id",Constant.GENRE_ID);
        client.get(StationsUrl(), new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                // Created before parsing, so a response without a "Country" array gives an empty
                // list and "No Data Found", not null.
                list_stations = new ArrayList<>();

                try {
                    JSONArray arr = response.getJSONArray("Country");

                    for(int i = 0 ; i < arr.length() ; i++ ){

                        // A malformed entry is skipped and the others are kept.
                        try {
                            JSONObject obj = arr.getJSONObject(i);
                            // The id and category_id values are discarded, but reading them still
                            // throws when they are missing, so such entries are skipped.
                            obj.getString("id");
                            String radio_name = obj.getString("radio_name");
                            obj.getString("category_id");
                            String logo = obj.getString("radio_image");
                            String radio_url = obj.getString("radio_url");

                            CurrentPlayListBean model = new CurrentPlayListBean();
                            model.setImage(logo);
                            model.setLink(radio_url);
                            model.setTitle(radio_name);

                            list_stations.add(model);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Called after every successful response, even when parsing failed.
                ShowStations();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Only the superclass handler runs, so the list, the spinner and the refresh
                // indicator stay as they were.
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });

    }

    String StationsUrl() {
        // Example: with GENRE_ID "7", the genre id is appended straight onto the base URL, giving
        // the base followed by 7.
        return Constant.Radio_COUNTRY_STATIONS_URL + Constant.GENRE_ID;
    }

    /**
     * Shows list_stations, or "No Data Found" when it is empty.
     */
    void ShowStations() {
        // This branch leaves the refresh indicator and the spinner unchanged.
        if(list_stations == null){
            relative.setVisibility(View.VISIBLE);
            tv_no_data.setText("No Data Found");
        }
        else if(list_stations.isEmpty()){
            refreshLayout.setRefreshing(false);
            // The rows shown before go with their adapter, so none is bound or tapped by a
            // position in the new, empty list.
            recyclerView.setAdapter(null);
            relative.setVisibility(View.VISIBLE);
            tv_no_data.setText("No Data Found");
            avLoadingIndicatorView.setVisibility(View.GONE);
        }
        else{
            refreshLayout.setRefreshing(false);
            relative.setVisibility(View.GONE);
            avLoadingIndicatorView.setVisibility(View.GONE);
            // A new adapter starts unfiltered, so any search text typed earlier is not applied to
            // the new list.
            adapter = new StationsListAdapter(list_stations);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A tap on the row at this position of list_stations plays that station.
     */
    void OnStationClick(int position) {
        ((HomeActivityNew) mactivity).SetList((ArrayList<CurrentPlayListBean>) list_stations, position);
        ((HomeActivityNew) mactivity).SetRecordVisible(true);
        ((HomeActivityNew) mactivity).ShowSeekBar(false);
        // The list handed over above is the one the adapter shows, so the position points at the
        // tapped station.
        isTapSelected = true;
    }

    @Override
    public void onRefresh() {
        // The refresh indicator is cleared when a list arrives, empty or not.
        refreshLayout.setRefreshing(true);
        // Each pull runs the same request as the first load.
        CallApi();
    }

    /**
     * Shows a list of stations; list is shared with the fragment and filtered in place, while temp
     * keeps the full set.
     */
    public class StationsListAdapter extends RecyclerView.Adapter<StationsListAdapter.StationViewHolder>{

        List<CurrentPlayListBean> list;
        List<CurrentPlayListBean> temp;
        StationsListAdapter(List<CurrentPlayListBean> list_stations){
            // No copy is made, so filter changes list_stations itself.
            this.list = list_stations;
            temp = new ArrayList<>();
            // A snapshot taken once, which every filter starts from.
            temp.addAll(list);
        }


        @Override
        public StationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.radio_list_row, parent, false);
            return new StationViewHolder(view);


        }

        @Override
        public void onBindViewHolder(StationViewHolder holder, int position) {

            holder.tv_radio_name.setText(list.get(position).getTitle());
            // The image path from the response is appended to Radio_Image_URL; the grey icon shows
            // until it loads.
            Glide.with(mactivity)
                    .load(Constant.Radio_Image_URL + (list.get(position).getImage()))
                    .placeholder(R.drawable.app_icon_grey)
                    .into(holder.iv_radio_image);

            CurrentPlayListBean bean = list.get(position);
            holder.iv_fav.setVisibility(showFavourite ? View.VISIBLE : View.GONE);
            // Read from the favourites store on every bind, so a recycled view always shows the
            // state of its new station.
            holder.iv_fav.setSelected(FavouritePreference.getInstance(mactivity).isFavorite(bean));

        }


        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }


        /**
         * Case-insensitive substring match against the full snapshot. Example: with titles "Jazz
         * FM" and "Rock One", the query "FM" becomes "fm" and keeps only "Jazz FM", while ""
         * restores both.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            list.clear();
            if (charText.length() == 0) {
                list.addAll(temp);
            } else {
                for (CurrentPlayListBean wp : temp) {
                    if (wp.getTitle().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        list.add(wp);
                    }
                }
            }
            // A full refresh is used because the contents of the list may change completely.
            notifyDataSetChanged();
        }

        public class StationViewHolder extends RecyclerView.ViewHolder {

            CardView cardView;
            TextView tv_category_name;
            TextView tv_radio_name;
            ImageView iv_radio_image;
            ImageView iv_fav;

            public StationViewHolder(View itemView) {
                super(itemView);
                tv_radio_name = itemView.findViewById(R.id.tv_station_name);
                iv_radio_image = itemView.findViewById(R.id.iv_station);
                iv_fav = itemView.findViewById(R.id.iv_fav);

                iv_fav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = getAdapterPosition();
                        // No position while the list is laid out again after a change.
                        if (pos == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // The position refers to the filtered list, which matches the row the user
                        // sees.
                        CurrentPlayListBean bean = list.get(pos);
                        // Toggles the favourite: removes it if stored, adds it otherwise, and the
                        // heart's selected state follows.
                        if (FavouritePreference.getInstance(mactivity).isFavorite(bean)) {
                            FavouritePreference.getInstance(mactivity).removeFavourite(mactivity, bean);
                            iv_fav.setSelected(false);
                        } else {
                            FavouritePreference.getInstance(mactivity).addToFavourite(mactivity, bean);
                            iv_fav.setSelected(true);
                        }
                    }
                });

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // Plays the tapped station through the fragment, using the position in the
                        // current, possibly filtered, list.
                        OnStationClick(position);
                    }
                });

            }
        }

    }


}
