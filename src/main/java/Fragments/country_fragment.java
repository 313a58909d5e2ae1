/*
 * Loads the district list over HTTP and shows it through the inherited station-list code, with
 * each district's id in the link field and its name as the title. CallApi fetches asynchronously
 * and hands the parsed list to ShowStations in the success callback. A tap stores the chosen
 * district in Constant and opens a new Fragment_Country_Stations.
 */
package Fragments;

import app.bean.CurrentPlayListBean;
import app.constant.Constant;

import com.BrataVo.HomeActivityNew;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "District" tab: the districts from Constant.COUNTRY_API_URL. A tap opens that district's
 * stations over the tabs.
 */
public class country_fragment extends Fragment_Country_Stations {

    public country_fragment() {
        showFavourite = false;
    }

    @Override
    public void CallApi() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constant.COUNTRY_API_URL, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // A fresh list on each response replaces the previous one; if parsing stops on a
                // JSONException, the districts read before it are still shown.
                list_stations = new ArrayList<>();
                try {
                    JSONArray arr = response.getJSONArray("Country");
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        CurrentPlayListBean district = new CurrentPlayListBean();
                        // Here the link field carries the district id, not a stream URL;
                        // OnStationClick passes it on as Constant.GENRE_ID.
                        district.setLink(obj.getString("id"));
                        district.setTitle(obj.getString("country_name"));
                        district.setImage("");
                        list_stations.add(district);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ShowStations();
            }
        });
    }

    @Override
    void OnStationClick(int position) {
        // Set before CreateFragment, so the new fragment, built with no arguments, can find the
        // district through Constant.
        Constant.GENRE_ID = list_stations.get(position).getLink();
        Constant.STATION_LIST_TITLE = list_stations.get(position).getTitle();
        ((HomeActivityNew) mactivity).CreateFragment(new Fragment_Country_Stations());
    }
}
