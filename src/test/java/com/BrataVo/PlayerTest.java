/*
 * Robolectric tests of the player panel and the playback service against the BASS channel state.
 * They cover an opened station's title and album art, play and pause from either button, next and
 * previous at the ends of the Live Stations list, the notification's actions and sharing. Stations
 * open through AppTest.openPopular, which waits until BassService.chan is non-zero. Results are
 * read from static fields on BassService and Constant and from the home screen's views.
 * notificationActions reads the first notification the manager holds, so each call sees it as it
 * is at that moment.
 */
package com.BrataVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import app.bean.CurrentPlayListBean;
import app.constant.Constant;
import app.radioservice.BassService;

import com.un4seen.bass.BASS;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends AppTest {

    Notification.Action[] notificationActions() {
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().get(0).actions;
    }

    @Test
    public void openedStationShowsItsTitleAndAlbumArt() throws Exception {
        openPopular(0);
        assertEquals("Valley FM", home.tv_radio_station_name.getText().toString());
        // The status is read right after opening, before the stream has reported a title.
        assertEquals("Connecting...", ((TextView) home.findViewById(R.id.txtStreamStatus)).getText().toString());
        host.waitFor("stream title", () -> home.tv_title.getText().toString().equals("Himal Strings - Morning Raga"));
        // The artist comes without the space before the hyphen, while the album keeps the one
        // after it.
        assertEquals("Himal Strings", Constant.ARTIST);
        assertEquals(" Morning Raga", Constant.ALBUM);
        // the placeholder is a BitmapDrawable, a loaded image Glide's own
        host.waitFor("album art in the panel", () -> !(home.iv_station.getDrawable() instanceof BitmapDrawable));
        assertTrue(Constant.IMAGE.endsWith("/album.png"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.adSquareBanner).getVisibility());
    }

    @Test
    public void titleWithoutHyphenIsTheAlbumAlone() throws Exception {
        CurrentPlayListBean talk = new CurrentPlayListBean();
        talk.setTitle("Capital Talk");
        talk.setLink("http://www.stations.example/rnadmin/stream/102");
        // SetList with a one-station list and index 0 opens that station directly without any tab;
        // its stream title has no hyphen.
        home.SetList(new ArrayList<>(Collections.singletonList(talk)), 0);
        host.waitFor("stream title", () -> home.tv_title.getText().toString().equals("News at Nine"));
        assertEquals("NA", Constant.ARTIST);
        assertEquals("News at Nine", Constant.ALBUM);
    }

    @Test
    public void aTappedStationIsSilentUntilPlayIsPressed() throws Exception {
        openPopular(0);
        host.run(1000);
        assertFalse(BassService.isMusicPlaying);
        // Opening leaves a channel that exists but is stopped. The first play press starts it, the
        // second pauses it so it reports paused rather than stopped, and the small button resumes
        // it.
        assertEquals(BASS.BASS_ACTIVE_STOPPED, BASS.BASS_ChannelIsActive(BassService.chan));
        assertEquals("play", home.iv_playpause.getTag());
        assertFalse(home.iv_playpause.isSelected());
        home.iv_playpause.performClick();
        host.run(100);
        assertTrue(BassService.isMusicPlaying);
        assertTrue(home.iv_playpause_small.isSelected());
        home.iv_playpause.performClick();
        host.run(100);
        assertFalse(BassService.isMusicPlaying);
        assertEquals(BASS.BASS_ACTIVE_PAUSED, BASS.BASS_ChannelIsActive(BassService.chan));
        assertFalse(home.iv_playpause_small.isSelected());
        home.iv_playpause_small.performClick();
        host.run(100);
        assertEquals(BASS.BASS_ACTIVE_PLAYING, BASS.BASS_ChannelIsActive(BassService.chan));
    }

    @Test
    public void nextAndPreviousStopAtTheEndsAndAnOfflineStationSaysSo() throws Exception {
        openPopular(0);
        // At position 0 there is no previous station, so Backward is disabled; Forward goes to Old
        // Town Radio, which is offline and raises the dialog.
        assertFalse(home.btnBackward.isEnabled());
        home.btnForward.performClick();
        host.waitFor("offline dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        final AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Station Offline", shadowOf(offline).getMessage().toString());
        offline.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After OK the offline station stays in the panel, so the next Forward goes on to Lakeside
        // FM, the last row, where Forward is disabled.
        assertEquals("Old Town Radio", home.tv_radio_station_name.getText().toString());
        home.btnForward.performClick();
        host.waitFor("opened", () -> BassService.chan != 0);
        assertEquals("Lakeside FM", home.tv_radio_station_name.getText().toString());
        assertFalse(home.btnForward.isEnabled());
        // Going back to position 1 re-enables Forward and lands on the offline station again, so a
        // second dialog is expected.
        home.btnBackward.performClick();
        assertEquals(1, home.position);
        assertTrue(home.btnForward.isEnabled());
        // once the first message was closed with OK, the next one shows
        host.waitFor("offline dialog again", () -> ShadowAlertDialog.getLatestAlertDialog() != offline);
    }

    @Test
    public void notificationControlsPlayback() throws Exception {
        openPopular(0);
        // The same row is opened twice before the notification is read, to set up the Next check
        // below.
        openPopular(0);
        Notification.Action[] actions = notificationActions();
        // Index 0 is Previous; the sends below use 1 to toggle playback and 2 to move to the next
        // station.
        assertEquals("Previous", actions[0].title.toString());
        actions[1].actionIntent.send();
        host.run(100);
        assertTrue(BassService.isMusicPlaying);
        assertTrue(home.iv_playpause.isSelected());
        // The action list is read afresh before each send rather than reusing the first array, and
        // host.run lets each command take effect before the checks.
        notificationActions()[1].actionIntent.send();
        host.run(100);
        assertFalse(BassService.isMusicPlaying);
        assertFalse(home.iv_playpause.isSelected());
        // one Next moves one station, also after a station was chosen twice
        notificationActions()[2].actionIntent.send();
        host.run(100);
        assertEquals(1, home.position);
        notificationActions()[0].actionIntent.send();
        host.run(100);
        assertEquals(0, home.position);
    }

    @Test
    public void shareTellsTheStation() throws Exception {
        openPopular(0);
        home.iv_share.performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // The share text travels inside the chooser intent as EXTRA_INTENT, so it is unwrapped
        // before the station name is checked.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("on Valley FM"));
    }
}
