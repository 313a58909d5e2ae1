/*
 * Robolectric tests that record a live station to a temporary file in Constant.DOWNLOAD_PATH, then
 * save it under a typed name or cancel it. record clears the folder and plays the first Live
 * Station. It toggles recording on until the temp file holds at least 32000 bytes and checks the
 * Recordings tab meanwhile. It then toggles recording off and returns the naming dialog, which
 * both tests rely on being the latest dialog shown. The saving test then plays the file back
 * through the same panel and seek bar.
 */
package com.BrataVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import app.constant.Constant;
import app.radioservice.BassService;

import com.un4seen.bass.BASS;

import java.io.File;
import java.nio.file.Files;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest extends AppTest {
    File temp = new File(Constant.DOWNLOAD_PATH, "temp_radio.mp3");

    /** Plays a station and records it for about two seconds; the naming dialog is then open. */
    AlertDialog record() throws Exception {
        // Emptying the folder first means the file counts checked later depend only on this
        // recording; listFiles returns null for a missing folder, so the folder must already
        // exist.
        for (File file : new File(Constant.DOWNLOAD_PATH).listFiles()) {
            file.delete();
        }
        openPopular(0);
        home.iv_playpause.performClick();
        HomeActivityNew.iv_record.performClick();
        assertEquals(View.VISIBLE, HomeActivityNew.chronometer.getVisibility());
        host.waitFor("recorded stream", () -> temp.length() >= 32000);
        home.pager.setCurrentItem(4);
        host.run(100);
        // the recording in progress is not listed
        assertEquals(View.VISIBLE, home.pagerAdapter.getItem(4).getView().findViewById(R.id.relative).getVisibility());
        HomeActivityNew.iv_record.performClick();
        host.run(100);
        long length = temp.length();
        // 700 ms of real time give any writer still running a chance to add bytes, which the
        // equality below would catch.
        Thread.sleep(700);
        assertEquals("recording off writes no more", length, temp.length());
        byte[] bytes = Files.readAllBytes(temp.toPath());
        // ISO-8859-1 maps each byte to one char, so contains finds that three-byte sequence
        // anywhere in the file.
        assertTrue(new String(bytes, "ISO-8859-1").contains("\u00ff\u00fb\u0090"));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void savedRecordingIsListedAndPlaysWithSeekBar() throws Exception {
        AlertDialog dialog = record();
        ((EditText) shadowOf(dialog).getView()).setText("news");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(100);
        // Saving moves the temp file to the typed name plus .mp3 in the same folder, which is
        // named after the app.
        assertFalse(temp.exists());
        assertEquals(home.getString(R.string.app_name), temp.getParentFile().getName());

        // Going to tab 0 first makes the switch to tab 4 inside tab() a real page change.
        home.pager.setCurrentItem(0);
        RecyclerView recordings = tab(4, 1);
        assertEquals("news.mp3", name(recordings, 0));
        open(recordings.getChildAt(0));
        assertFalse(BassService.isMusicPlaying);
        assertEquals(View.VISIBLE, home.findViewById(R.id.relative_duration).getVisibility());
        assertEquals(View.GONE, HomeActivityNew.iv_record.getVisibility());
        home.iv_playpause.performClick();
        host.waitFor("times", () -> home.tv_finish_time.getText().length() > 0);
        // Rounds the file size up to whole seconds at 16000 bytes each: a 40000-byte file gives
        // (40000 + 15999) / 16000 = 3, so the seek bar max is 3 and the finish time 00:03.
        long seconds = (new File(Constant.DOWNLOAD_PATH, "news.mp3").length() + 15999) / 16000;
        assertEquals(seconds, home.seekBar.getMax());
        assertEquals(String.format("00:%02d", seconds), home.tv_finish_time.getText().toString());
        // each new position and length replaces the timer that the one before started
        final Timer first = home.timer;
        host.waitFor("next position", () -> home.timer != first);
        // A cancelled java.util.Timer throws IllegalStateException on schedule, so this shows the
        // replaced timer was cancelled rather than left running.
        assertThrows(IllegalStateException.class, () -> first.schedule(new TimerTask() {
            public void run() {
            }
        }, 0));
        // the small button pauses it too; the big one plays it again
        home.iv_playpause_small.performClick();
        host.run(100);
        assertEquals(BASS.BASS_ACTIVE_PAUSED, BASS.BASS_ChannelIsActive(BassService.chan));
        home.iv_playpause.performClick();
        host.waitFor("playing", () -> BassService.isMusicPlaying);
        // A user move of the seek bar to 1 seeks the channel; the byte position converted back to
        // seconds and truncated to int must then be 1.
        home.onProgressChanged(home.seekBar, 1, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, (int) BASS.BASS_ChannelBytes2Seconds(BassService.chan, BASS.BASS_ChannelGetPosition(BassService.chan, BASS.BASS_POS_BYTE)));
        // pressed again, the big button leaves the recording stopped at its start
        open(home.iv_playpause);
        assertFalse(BassService.isMusicPlaying);
        // A zero position after opening again shows playback starts from the beginning rather than
        // resuming at one second.
        assertEquals(0, BASS.BASS_ChannelGetPosition(BassService.chan, BASS.BASS_POS_BYTE));
        home.iv_playpause.performClick();
        host.waitFor("playing", () -> BassService.isMusicPlaying);
        // The last wait ends only when playback reaches the end of the file and the service
        // reports not playing.
        host.waitFor("end of the recording", () -> !BassService.isMusicPlaying);
    }

    @Test
    public void cancelledRecordingLeavesNoFile() throws Exception {
        record().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.run(100);
        assertFalse(temp.exists());
        // Cancelling deletes the temp file and saves nothing, so the folder emptied by record is
        // empty again.
        assertEquals(0, new File(Constant.DOWNLOAD_PATH).listFiles().length);
    }
}
