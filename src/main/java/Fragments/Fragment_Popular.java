package Fragments;

import app.constant.Constant;

/**
 * The "Live Stations" tab: the popular stations, shown and played like a district's stations.
 */
public class Fragment_Popular extends Fragment_Country_Stations {

    @Override
    String StationsUrl() {
        return Constant.POPULAR_STATIONS_URL;
    }
}
