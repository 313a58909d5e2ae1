package com.BrataVo;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.radioservice.BassService;

import org.junit.After;
import org.junit.Before;

/** Starts the app in the host before each test, and ends its player service after it. */
public abstract class AppTest {
    Host host = new Host();
    HomeActivityNew home;

    @Before
    public void setUp() throws Exception {
        home = host.start();
    }

    @After
    public void tearDown() {
        if (host.player != null) {
            host.player.destroy();
        }
    }

    /** Shows a tab and waits for its rows. */
    RecyclerView tab(int index, int rows) throws Exception {
        home.pager.setCurrentItem(index);
        final RecyclerView list = (RecyclerView) home.pagerAdapter.getItem(index).getView().findViewById(R.id.recycler_pager);
        host.waitFor(rows + " rows in tab " + index, () -> list.getChildCount() == rows);
        return list;
    }

    static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_station_name)).getText().toString();
    }

    /** Taps a row of Live Stations (Valley FM, Old Town Radio (offline), Lakeside FM). */
    void playPopular(int row) throws Exception {
        tab(1, 3).getChildAt(row).performClick();
        host.waitFor("playing", () -> BassService.isMusicPlaying);
    }
}
