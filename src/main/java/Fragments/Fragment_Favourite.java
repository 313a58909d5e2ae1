package Fragments;

import Preferences.FavouritePreference;

/**
 * The "Favourites" tab: the stations saved in FavouritePreference, read again each time the tab
 * is shown.
 */
public class Fragment_Favourite extends Fragment_Country_Stations {

    @Override
    public void CallApi() {
        list_stations = FavouritePreference.getInstance(mactivity).getFavourites();
        ShowStations();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && recyclerView != null) {
            CallApi();
        }
    }
}
