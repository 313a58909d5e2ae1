/*
 * Robolectric tests of the station lists: Live Stations, districts with their stations page shown
 * in a container over the tabs, search, empty results with reload and refresh, and favourites kept
 * across a restart. container returns the home screen's fragment container, where a district's
 * page is placed. stations waits until that page's list has exactly the given number of rows, so
 * each call both waits and checks a count. Constant.GENRE_ID is set directly to choose what a
 * newly created or refreshed page loads.
 */
package com.BrataVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import Fragments.Fragment_Country_Stations;

import app.constant.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StationsTest extends AppTest {

    View container() {
        return home.findViewById(R.id.fragment_container);
    }

    RecyclerView stations(int rows) throws Exception {
        final RecyclerView list = (RecyclerView) container().findViewById(R.id.recycler_pager);
        host.waitFor(rows + " stations", () -> list.getChildCount() == rows);
        return list;
    }

    @Test
    public void districtOpensItsStationsOverTheTabsWithSearchAndBack() throws Exception {
        RecyclerView districts = tab(2, 3);
        assertEquals("Kaski", name(districts, 1));
        // Tapping the first district, Kathmandu, shows the container, whose page then lists three
        // stations.
        districts.getChildAt(0).performClick();
        host.run(100);
        assertEquals(View.VISIBLE, container().getVisibility());
        RecyclerView stations = stations(3);
        assertEquals("Kathmandu", ((TextView) container().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Capital Talk", name(stations, 1));
        final ImageView image = (ImageView) stations.getChildAt(0).findViewById(R.id.iv_station);
        // the placeholder is a BitmapDrawable, a loaded image Glide's own
        host.waitFor("station image", () -> !(image.getDrawable() instanceof BitmapDrawable));

        // The search view is an action view, so it is found by type among the toolbar's menu
        // items; false filters without submitting.
        Menu menu = home.toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getActionView() instanceof SearchView) {
                ((SearchView) menu.getItem(i).getActionView()).setQuery("valley", false);
            }
        }
        // tapped while the filtered list is laid out again, a heart does nothing
        View heart = stations.getChildAt(0).findViewById(R.id.iv_fav);
        heart.performClick();
        assertFalse(heart.isSelected());
        // stations(1) waits for the filter to leave a single row, the station matching the query.
        assertEquals("Valley FM", name(stations(1), 0));

        container().findViewById(R.id.iv_back).performClick();
        host.run(100);
        assertEquals(View.GONE, container().getVisibility());
    }

    @Test
    public void emptyDistrictOffersReloadAndRefreshReloads() throws Exception {
        // GENRE_ID 9 yields no stations, so the page shows its empty view; switching to 2 before
        // reload brings back a single station.
        Constant.GENRE_ID = "9";
        home.CreateFragment(new Fragment_Country_Stations());
        host.run(100);
        final View noData = container().findViewById(R.id.relative);
        host.waitFor("no data", () -> noData.getVisibility() == View.VISIBLE);
        assertEquals("No Data Found", ((TextView) container().findViewById(R.id.tv_no_connection)).getText().toString());
        Constant.GENRE_ID = "2";
        container().findViewById(R.id.iv_reload).performClick();
        assertEquals("Lakeside FM", name(stations(1), 0));
        assertEquals(View.GONE, noData.getVisibility());

        SwipeRefreshLayout refresh = (SwipeRefreshLayout) container().findViewById(R.id.swipe_refresh_layout);
        ((Fragment_Country_Stations) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).onRefresh();
        // onRefresh sets the refreshing indicator at once, and it clears when loading ends.
        assertTrue(refresh.isRefreshing());
        host.waitFor("refreshed", () -> !refresh.isRefreshing());
        // a refresh that finds no stations takes the earlier ones away
        Constant.GENRE_ID = "9";
        ((Fragment_Country_Stations) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).onRefresh();
        host.waitFor("no data", () -> noData.getVisibility() == View.VISIBLE);
        // Waiting for zero rows confirms the empty refresh cleared the earlier list.
        stations(0);
    }

    @Test
    public void liveStationsAreThePopularOnes() throws Exception {
        RecyclerView live = tab(1, 3);
        assertEquals("Valley FM", name(live, 0));
        assertEquals("Old Town Radio", name(live, 1));
        assertEquals("Lakeside FM", name(live, 2));
    }

    @Test
    public void favouritesFromThePlayerAndARowAreListedPlayedAndKept() throws Exception {
        openPopular(0);
        // The panel heart marks the open station, Valley FM, and the row heart marks Lakeside FM,
        // so the Favourites tab holds both in the order added.
        home.iv_fav.performClick();
        assertTrue(home.iv_fav.isSelected());
        View heart = tab(1, 3).getChildAt(2).findViewById(R.id.iv_fav);
        heart.performClick();
        assertTrue(heart.isSelected());

        RecyclerView favourites = tab(3, 2);
        assertEquals("Valley FM", name(favourites, 0));
        favourites.getChildAt(1).performClick();
        host.run(100);
        assertEquals("Lakeside FM", home.tv_radio_station_name.getText().toString());

        // Removing Valley FM from the Favourites tab leaves Lakeside FM; showing tab 0 first makes
        // the next tab(3, 1) a page change.
        favourites.getChildAt(0).findViewById(R.id.iv_fav).performClick();
        home.pager.setCurrentItem(0);
        assertEquals("Lakeside FM", name(tab(3, 1), 0));

        // A second Host start builds a new home screen; the favourites and hearts read there show
        // the choices were stored, not just held by the first activity.
        home = new Host().start();
        assertEquals("Lakeside FM", name(tab(3, 1), 0));
        // Row 0 is Valley FM, which was removed, and row 2 is Lakeside FM, which was kept.
        assertFalse(tab(1, 3).getChildAt(0).findViewById(R.id.iv_fav).isSelected());
        assertTrue(tab(1, 3).getChildAt(2).findViewById(R.id.iv_fav).isSelected());
    }
}
