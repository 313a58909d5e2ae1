/*
 * Boots the app through Host and prints the toolbar title, each tab with a marker for the selected
 * one, and what the current page shows. The page's view comes from the pager adapter's fragment at
 * the current item. print then walks that view recursively. It reports a WebView's last loaded URL
 * and the station name of each RecyclerView row, and it descends into any other ViewGroup.
 */
package com.BrataVo;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app (README: the start command) and prints what its home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        HomeActivityNew home = new Host().start();
        System.out.println("Toolbar: " + ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = home.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println((tabs.getTabAt(i).isSelected() ? "Tab [x] " : "Tab [ ] ") + tabs.getTabAt(i).getText());
        }
        ViewPager pager = home.findViewById(R.id.container);
        View page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        print(page);
    }

    /**
     * A WebView or RecyclerView is reported and not searched further, and any other leaf view
     * prints nothing.
     */
    private static void print(View view) {
        if (view instanceof WebView) {
            System.out.println("  web page: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            // Only rows the RecyclerView has laid out as children are printed, which may be fewer
            // than its adapter holds.
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_station_name);
                System.out.println("  row: " + name.getText());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
