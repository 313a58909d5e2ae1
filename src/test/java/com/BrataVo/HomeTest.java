/*
 * Robolectric tests of the home screen as AppTest starts it: toolbar, tabs, drawer, first page and
 * the permission request, then the drawer's links and the sleep timer. drawerItem clicks one
 * drawer row and returns the next activity the home screen started, or null when that row started
 * none. openTimer taps the sleep icon and builds the TimerActivity from the intent that tap
 * started, so its choices act on the same running app and player service.
 */
package com.BrataVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.webkit.WebView;
import android.widget.ListView;

import app.constant.Constant;
import app.radioservice.BassService;

import com.millennialmedia.MMSDK;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    @Test
    public void homeShowsToolbarTabsDrawerAndDainikiAndAsksForPermissions() {
        assertTrue(MMSDK.isInitialized());
        assertEquals("Radio", home.toolbar.getTitle().toString());
        String[] titles = {"Dainiki", "Live Stations", "District", "Favourites", "Recordings"};
        assertEquals(titles.length, home.tabLayout.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], home.tabLayout.getTabAt(i).getText().toString());
        }
        // The drawer adapter holds six rows, and drawerItemsOpenTheirScreens checks each of
        // positions 0 to 5.
        assertEquals(6, home.lv_drawer.getAdapter().getCount());
        assertEquals(200, shadowOf(home).getLastRequestedPermission().requestCode);
        WebView dainiki = (WebView) home.pagerAdapter.getItem(0).getView();
        assertEquals("http://www.app.example/blog/dainiki/", shadowOf(dainiki).getLastLoadedUrl());
    }

    Intent drawerItem(int position) {
        ListView drawer = home.lv_drawer;
        drawer.performItemClick(drawer.getChildAt(position), position, position);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        // Started activities are queued, so any queued during startup are dropped first; otherwise
        // drawerItem could return an older intent instead of the one its click started.
        shadowOf(home).clearNextStartedActivities();
        assertEquals("https://play.google.com/store/apps/details?id=com.BrataVo", drawerItem(1).getDataString());
        assertEquals("http://www.app.example/blog/freegames/", drawerItem(2).getStringExtra("URL"));
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", drawerItem(3).getDataString());
        assertEquals(SettingsActivity.class.getName(), drawerItem(4).getComponent().getClassName());
        Intent contact = drawerItem(5);
        assertEquals(WebviewPopupActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals("http://www.app.example/blog/contact/", contact.getStringExtra("URL"));
        DrawerLayout drawerLayout = (DrawerLayout) home.findViewById(R.id.drawerlayout);
        drawerLayout.openDrawer(GravityCompat.START);
        // Row 0 starts no screen; with the drawer opened just before, its effect is that the
        // drawer is closed once host.run has returned.
        assertNull(drawerItem(0));
        host.run(1000);
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    TimerActivity openTimer() {
        home.iv_sleep.performClick();
        return Robolectric.buildActivity(TimerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void sleepTimerStopsPlaybackUnlessCancelled() throws Exception {
        openPopular(0);
        // a tapped station is open and silent until the play button is pressed
        home.iv_playpause.performClick();
        TimerActivity timer = openTimer();
        ListView choices = (ListView) timer.findViewById(R.id.lv_timer);
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        // Choosing the first entry finishes the timer screen and sets the shared Constant.time
        // flag, which the next openTimer reads to show the running status.
        assertTrue(timer.isFinishing());
        assertTrue(Constant.time);

        timer = openTimer();
        assertEquals("A sleep timer is running.", timer.tv_timer_status.getText().toString());
        timer.btn_cancel.performClick();
        assertFalse(Constant.time);
        // Sixteen minutes of main-looper time pass after cancelling, and music still playing
        // afterwards shows the cancelled timer never fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        host.pump();
        assertTrue(BassService.isMusicPlaying);

        timer = openTimer();
        choices = (ListView) timer.findViewById(R.id.lv_timer);
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        // With the timer left running, the same sixteen minutes finish the home screen, clear the
        // flag, stop playback and end the player service, leaving host.player null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        assertTrue(home.isFinishing());
        host.pump();
        assertFalse(Constant.time);
        assertFalse(BassService.isMusicPlaying);
        assertNull(host.player);
    }
}
