package com.BrataVo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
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

    /** Taps a row and waits until the player has opened its station or recording. */
    void open(View row) throws Exception {
        row.performClick();
        host.run(100);
        host.waitFor("opened", () -> BassService.chan != 0);
    }

    /** Taps a row of Live Stations (Valley FM, Old Town Radio (offline), Lakeside FM). */
    void openPopular(int row) throws Exception {
        open(tab(1, 3).getChildAt(row));
    }
}
