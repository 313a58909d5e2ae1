/*
 * Keeps one BASS channel at a time. Command 21 frees the current channel and opens the chosen link
 * on a worker thread; the handle comes back through the main-thread handler to opened, which keeps
 * it only if no newer open began in the meantime. resume and pause change both the channel and
 * playWhenOpen, so a resume sent while the link is still opening takes effect once it opens. A
 * one-second ticker polls the channel for stream titles and file progress. The notification is
 * rebuilt on each change of playing state, and its buttons come back through onStartCommand.
 */
package app.radioservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import app.constant.Constant;
import app.preference.MyPreference;
import app.util.Logger;

import com.BrataVo.R;
import com.un4seen.bass.BASS;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Plays the station or recording that MyPreference holds as the last one chosen. Commands
 * arrive as global broadcasts "send_to_service_data" keyed by "activityMessage"; updates go
 * back on LocalBroadcastManager as "senddata" keyed by "serviceMessage" (the numbers
 * HomeActivityNew.RefreshDataBroadCast reads).
 */
public class BassService extends Service {

    /**
     * These are static, so the state is shared across service instances; onDestroy resets both.
     */
    public static boolean isMusicPlaying;
    public static int chan;
    /**
     * The extension of the file that record writes.
     */
    public static String fileformat = ".mp3";

    private static final String CHANNEL_ID = "player";
    private static final int NOTIFICATION_ID = 1;
    private static final String ACTION_PLAY_PAUSE = "playpause";
    private static final String ACTION_NEXT = "next";
    private static final String ACTION_PREVIOUS = "prev";

    private final Handler handler = new Handler();
    /** Counts the opens, so that only the latest one is kept when several overlap. */
    private int requests;
    /**
     * True when the open link is a file; only then does the ticker report progress and the end of
     * playback.
     */
    private boolean isFile;
    /** Set by 24 and cleared by 25 and 21: the channel being opened plays once it is open. */
    private boolean playWhenOpen;
    private String title = "";
    /**
     * Non-null while a recording runs; record and downloadProc both reach it under the service's
     * monitor.
     */
    private FileOutputStream recording;

    private final BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An unknown or missing code matches no case and is ignored.
            switch (intent.getIntExtra("activityMessage", 0)) {
                case 20:
                    showNotification();
                    break;
                case 21:
                    play();
                    break;
                case 22:
                    record(intent.getBooleanExtra("recStatus", false));
                    break;
                case 23:
                    // Repeats the message sent after an open (9) and the one sent for the current
                    // title (3), so a screen can catch up with the state.
                    sendMessage(9, null, null);
                    sendMessage(3, title, null);
                    break;
                case 24:
                    resume();
                    break;
                case 25:
                    pause();
                    break;
                case 32:
                    // The progress extra is in seconds and BASS seeks in bytes, so it is converted
                    // first; 90, for example, becomes the byte offset of 1:30 in this channel.
                    long bytes = BASS.BASS_ChannelSeconds2Bytes(chan, intent.getIntExtra("progress", 0));
                    BASS.BASS_ChannelSetPosition(chan, bytes, BASS.BASS_POS_BYTE);
                    break;
            }
        }
    };

    /** Receives the stream's bytes on BASS's reader thread and writes them to a recording. */
    private final BASS.DOWNLOADPROC downloadProc = new BASS.DOWNLOADPROC() {
        @Override
        public void DOWNLOADPROC(ByteBuffer buffer, int length, Object user) {
            // Uses the same lock as record, so bytes are never written to a stream that is being
            // closed or replaced.
            synchronized (BassService.this) {
                if (recording != null && buffer != null) {
                    // Copies exactly length bytes out of the buffer before writing them.
                    byte[] bytes = new byte[length];
                    buffer.get(bytes);
                    try {
                        recording.write(bytes);
                    } catch (IOException e) {
                        Logger.error("Recording failed: " + e.getMessage());
                    }
                }
            }
        }
    };

    /** Once a second: a new stream title (3), and a file's position and length (15) or end (5). */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            String meta = BASS.BASS_ChannelGetTags(chan, BASS.BASS_TAG_META);
            // Metadata such as StreamTitle='Artist - Song'; yields Artist - Song; anything in
            // another form is ignored.
            if (meta != null && meta.startsWith("StreamTitle='") && meta.contains("';")) {
                String streamTitle = meta.substring("StreamTitle='".length(), meta.indexOf("';"));
                // Only a changed title is sent, so screens are not refreshed every second.
                if (!streamTitle.equals(title)) {
                    title = streamTitle;
                    sendMessage(3, title, null);
                }
            }
            if (isFile && isMusicPlaying) {
                // When a file has played to its end, 5 is sent once; clearing isMusicPlaying keeps
                // this branch from running again.
                if (BASS.BASS_ChannelIsActive(chan) == BASS.BASS_ACTIVE_STOPPED) {
                    isMusicPlaying = false;
                    sendMessage(5, null, null);
                    showNotification();
                } else {
                    // Truncated, so a position of 179.9 s is reported as 179, while a length of
                    // 179.4 s rounds up to 180.
                    long position = (long) BASS.BASS_ChannelBytes2Seconds(chan, BASS.BASS_ChannelGetPosition(chan, BASS.BASS_POS_BYTE));
                    // rounded up, so that a position equals the length only at the very end
                    long length = (long) Math.ceil(BASS.BASS_ChannelBytes2Seconds(chan, BASS.BASS_ChannelGetLength(chan, BASS.BASS_POS_BYTE)));
                    sendMessage(15, String.valueOf(position), String.valueOf(length));
                }
            }
            // Reposting itself keeps the loop running until onDestroy removes it.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Device -1 is BASS's default output, here at 44100 Hz.
        BASS.BASS_Init(-1, 44100, 0);
        registerReceiver(commandReceiver, new IntentFilter("send_to_service_data"));
        handler.postDelayed(ticker, 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one with no action, changes nothing.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_PLAY_PAUSE.equals(action)) {
            if (isMusicPlaying) {
                pause();
                // The text is the label the control should show next: after pausing, play.
                sendMessage(12, "play", null);
            } else {
                resume();
                sendMessage(12, "pause", null);
            }
        } else if (ACTION_NEXT.equals(action)) {
            sendMessage(13, "next", null);
        } else if (ACTION_PREVIOUS.equals(action)) {
            sendMessage(14, "prev", null);
        }
        // After killing the service, the system does not recreate it unless start intents are
        // pending.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // The ticker stops before BASS_Free, so it never queries a freed channel.
        handler.removeCallbacks(ticker);
        unregisterReceiver(commandReceiver);
        record(false);
        BASS.BASS_Free();
        chan = 0;
        isMusicPlaying = false;
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    /**
     * Opens the last chosen link off the main thread, without playing it: a URL is a stream,
     * anything else a file.
     */
    private void play() {
        final String link = MyPreference.getInstance(this).getLastAlbumURL();
        final int request = ++requests;
        // Only an http or https scheme counts as a stream; a path such as /sdcard/x.mp3 is opened
        // as a file.
        final boolean file = !(link.startsWith("http://") || link.startsWith("https://"));
        // The old channel is freed first, so nothing plays while the new one opens.
        BASS.BASS_StreamFree(chan);
        chan = 0;
        isMusicPlaying = false;
        playWhenOpen = false;
        isFile = file;
        title = "";
        // Sent before the worker starts, so the screen shows the connecting state during a slow
        // open.
        sendMessage(1, "Connecting...", null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Opening can block for a long time, so it runs off the main thread; a URL stream
                // hands its bytes to downloadProc for recording.
                final int handle = file ? BASS.BASS_StreamCreateFile(link, 0, 0, 0)
                        : BASS.BASS_StreamCreateURL(link, 0, 0, downloadProc, null);
                // Read on the worker right after the create call, before any other BASS call can
                // change it.
                final int error = BASS.BASS_ErrorGetCode();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        opened(request, handle, error);
                    }
                });
            }
        }).start();
    }

    private void opened(int request, int handle, int error) {
        // An older open that finished late: its handle is freed and the current state kept. For
        // example, two opens in a row leave only the second handle.
        if (request != requests) {
            BASS.BASS_StreamFree(handle);
        } else if (handle == 0) {
            Logger.error("Can't play the station, BASS error " + error);
            sendMessage(2, null, null);
        } else {
            chan = handle;
            // Short-circuits: with no pending resume, the channel stays open but silent.
            isMusicPlaying = playWhenOpen && BASS.BASS_ChannelPlay(chan, false);
            sendMessage(9, null, null);
            showNotification();
        }
    }

    private void resume() {
        playWhenOpen = true;
        // While the link is still opening, chan is 0 and nothing starts here; playWhenOpen lets
        // opened start it instead.
        isMusicPlaying = BASS.BASS_ChannelPlay(chan, false);
        showNotification();
    }

    private void pause() {
        BASS.BASS_ChannelPause(chan);
        playWhenOpen = false;
        isMusicPlaying = false;
        showNotification();
    }

    private synchronized void record(boolean start) {
        try {
            if (start) {
                // Each start writes temp_radio with fileformat in DOWNLOAD_PATH and replaces any
                // earlier file of that name.
                recording = new FileOutputStream(new File(Constant.DOWNLOAD_PATH + "/temp_radio" + fileformat));
            } else if (recording != null) {
                // Closing under the lock means any write in downloadProc has finished first.
                recording.close();
                recording = null;
            }
        } catch (IOException e) {
            Logger.error("Recording failed: " + e.getMessage());
        }
    }

    /**
     * Extras that a message does not use are sent as null.
     */
    private void sendMessage(int serviceMessage, String message, String messageTotal) {
        Intent intent = new Intent("senddata");
        intent.putExtra("serviceMessage", serviceMessage);
        intent.putExtra("message", message);
        intent.putExtra("message_total", messageTotal);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /** Station title, now-playing text, and Previous, Play/Pause and Next back to this service. */
    private void showNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel that already exists does nothing, so this runs on every call.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Player", NotificationManager.IMPORTANCE_LOW));
        }
        // Empty until a stream title arrives; after that it is Constant.ALBUM alone when
        // Constant.ARTIST is NA, and otherwise ARTIST -ALBUM.
        String nowPlaying = title.isEmpty() ? "" : Constant.ARTIST.equals("NA") ? Constant.ALBUM : Constant.ARTIST + " -" + Constant.ALBUM;
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_icon_grey)
                .setContentTitle(MyPreference.getInstance(this).getLastAlbumURLTitle())
                .setContentText(nowPlaying)
                .addAction(R.drawable.ic_prev, "Previous", action(ACTION_PREVIOUS))
                .addAction(isMusicPlaying ? R.drawable.ic_pause : R.drawable.ic_play, isMusicPlaying ? "Pause" : "Play", action(ACTION_PLAY_PAUSE))
                .addAction(R.drawable.ic_next, "Next", action(ACTION_NEXT))
                .build();
        // The id is the same each time, so the notification is updated in place.
        manager.notify(NOTIFICATION_ID, notification);
    }

    private PendingIntent action(String name) {
        Intent intent = new Intent(this, BassService.class).setAction(name);
        // Request codes derived from the action names keep the three PendingIntents from replacing
        // one another.
        return PendingIntent.getService(this, name.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
