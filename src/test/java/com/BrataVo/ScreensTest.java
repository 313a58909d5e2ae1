/*
 * Robolectric tests that build each secondary screen on its own, without the home screen:
 * settings, equalizer, web popup, and the ad adapter with its view holder. Each activity is
 * created through Robolectric's setup. Building a second one of the same class shows what state
 * the previous instance left in preferences or in shared objects. The ad test wraps a four-item
 * adapter and idles the main looper so the ad request's result is delivered.
 */
package com.BrataVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Switch;

import Adapters.MMediaAdAdapter;
import Adapters.MMediaAdViewHolder;
import Preferences.HistoryPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void settingsKeepThePushSwitchAndOpenEqualizerAndTimer() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        // The push switch starts off, and a second activity built after the click reads it as on,
        // so the change outlives the first instance.
        assertFalse(settings.switch_push.isChecked());
        settings.switch_push.performClick();
        settings = Robolectric.setupActivity(SettingsActivity.class);
        assertTrue(settings.switch_push.isChecked());
        settings.tv_equalizer.performClick();
        assertEquals(EqualizerActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.tv_sleep_timer.performClick();
        assertEquals(TimerActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.iv_back.performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void equalizerListsPresetsAppliesAndKeepsTheChosenOne() {
        EqualizerActivity equalizer = Robolectric.setupActivity(EqualizerActivity.class);
        // The spinner lists eight presets. Index 6 is Jazz, and indexes 1 and 4 are chosen below.
        assertEquals(8, equalizer.spinner.getAdapter().getCount());
        assertEquals("Jazz", equalizer.spinner.getAdapter().getItem(6));
        // Normal: 300 mB on the first band, bars count from -1500 mB
        assertEquals(1800, equalizer.bar_1.getProgress());
        equalizer.spinner.setSelection(1);
        // Selecting a preset is delivered through the main looper, so it is idled before reading
        // the saved preset and bars. Preset 1 puts bar 3 at 1300, that is -200 mB.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, HistoryPref.getInstance(equalizer).GetSavedPreset());
        assertEquals(1300, equalizer.bar_3.getProgress());
        equalizer.bar_2.setProgress(1000);
        // Bar 2 at 1000 sets band 1 to 1000 - 1500 = -500 mB, the same offset as the Normal
        // preset's first band.
        assertEquals(-500, equalizer.mEqualizer.getBandLevel((short) 1));

        Equalizer first = equalizer.mEqualizer;
        // A new activity reads the saved preset 1 back into its spinner and bars.
        equalizer = Robolectric.setupActivity(EqualizerActivity.class);
        assertEquals(1, equalizer.spinner.getSelectedItemPosition());
        assertEquals(1300, equalizer.bar_3.getProgress());
        // one equalizer at a time: the one before is released
        assertThrows(IllegalStateException.class, first::getEnabled);
        // a boost high in the range is kept, not cut to the top of a shorter bar
        equalizer.spinner.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        // Preset 4 gives band 2 +900 mB, which under the -1500 offset is progress 2400, and the
        // full level must be read back.
        assertEquals(900, equalizer.mEqualizer.getBandLevel((short) 2));
    }

    @Test
    public void webPopupLoadsItsPageAndEndsAfterBackOrClose() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewPopupActivity.class)
                .putExtra("URL", "http://www.app.example/blog/contact/");
        WebviewPopupActivity popup = Robolectric.buildActivity(WebviewPopupActivity.class, intent).setup().get();
        Toolbar toolbar = (Toolbar) popup.findViewById(R.id.my_awesome_toolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.btnClose));
        assertNotNull(toolbar.getMenu().findItem(R.id.btnRefresh));
        assertEquals("http://www.app.example/blog/contact/", shadowOf((WebView) popup.findViewById(R.id.webviewpopupnew)).getLastLoadedUrl());
        // Back is sent straight to onKeyDown and must finish the popup; a second popup from the
        // same intent then tests the close menu item.
        popup.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(popup.isFinishing());

        popup = Robolectric.buildActivity(WebviewPopupActivity.class, intent).setup().get();
        shadowOf(popup).clickMenuItem(R.id.btnClose);
        assertTrue(popup.isFinishing());
    }

    @Test
    public void adRowsAndHoldersShowTheirContainerWhenTheRequestSucceeds() {
        MMediaAdAdapter ads = new MMediaAdAdapter();
        ads.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The wrapped adapter only supplies a count, so ad rows are created through the
                // wrapper instead.
                return null;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 4;
            }
        });
        // The wrapper reports one more item than the four it wraps.
        assertEquals(5, ads.getItemCount());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // One row is created through the wrapper with view type 0, and one holder is built
        // directly from the ads_row layout; the row's container stays gone until the looper is
        // idled.
        View row = ads.onCreateViewHolder(parent, 0).itemView;
        View holder = new MMediaAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_row, parent, false)).getAdView();
        assertEquals(View.GONE, row.findViewById(R.id.ad_container).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row.findViewById(R.id.ad_container).getVisibility());
        assertEquals(View.VISIBLE, holder.getVisibility());
    }
}
