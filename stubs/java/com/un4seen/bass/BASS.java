/*
 * Stand-in for the BASS audio library's Java API (a native engine that drives the sound device;
 * not served by any registry). It does the work except the sound output: a URL stream is read
 * on a background thread at the pace the server sends it, its ICY metadata is stripped from the
 * audio and kept for BASS_ChannelGetTags, and each block of audio bytes goes to the DOWNLOADPROC.
 * A file channel plays by the device clock (SystemClock) at 128 kbit/s, the bit rate of the
 * MP3 data the app records. Channels keep their state for BASS_ChannelIsActive.
 */
package com.un4seen.bass;

import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class BASS {

    public static final int BASS_OK = 0;
    public static final int BASS_ERROR_FILEOPEN = 2;
    public static final int BASS_ERROR_HANDLE = 5;
    public static final int BASS_ERROR_INIT = 8;
    public static final int BASS_ERROR_NOTAVAIL = 37;
    public static final int BASS_ERROR_FILEFORM = 41;

    public static final int BASS_ACTIVE_STOPPED = 0;
    public static final int BASS_ACTIVE_PLAYING = 1;
    public static final int BASS_ACTIVE_PAUSED = 3;

    public static final int BASS_TAG_META = 5;
    public static final int BASS_POS_BYTE = 0;

    /** 128 kbit/s. */
    private static final int BYTES_PER_SECOND = 16000;

    public interface DOWNLOADPROC {
        void DOWNLOADPROC(ByteBuffer buffer, int length, Object user);
    }

    private static class Channel {
        int state = BASS_ACTIVE_STOPPED;
        /** Bytes of a file, -1 for a stream. */
        long length = -1;
        /** Position in bytes when the channel last started or stopped playing. */
        long position;
        long playingSince;
        HttpURLConnection connection;
        volatile String meta;

        long position() {
            long now = position;
            if (state == BASS_ACTIVE_PLAYING) {
                now += (SystemClock.elapsedRealtime() - playingSince) * BYTES_PER_SECOND / 1000;
            }
            return length < 0 ? now : Math.min(now, length);
        }
    }

    private static final Map<Integer, Channel> channels = new ConcurrentHashMap<>();
    private static final AtomicInteger handles = new AtomicInteger();
    private static final ThreadLocal<Integer> error = new ThreadLocal<>();
    private static volatile boolean initialized;

    /**
     * Ignores device, frequency and flags and always succeeds, while BASS itself opens the output
     * device here and can fail.
     */
    public static boolean BASS_Init(int device, int freq, int flags) {
        initialized = true;
        return succeed();
    }

    public static boolean BASS_Free() {
        for (Integer handle : channels.keySet()) {
            BASS_StreamFree(handle);
        }
        initialized = false;
        return succeed();
    }

    public static int BASS_ErrorGetCode() {
        Integer code = error.get();
        return code == null ? BASS_OK : code;
    }

    /**
     * Offset and flags are ignored, and proc is never called with a null buffer when the download
     * ends, as BASS does.
     */
    public static int BASS_StreamCreateURL(String url, int offset, int flags, final DOWNLOADPROC proc, final Object user) {
        if (!initialized) {
            return fail(BASS_ERROR_INIT);
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("Icy-MetaData", "1");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                return fail(BASS_ERROR_FILEOPEN);
            }
            final int metaint = connection.getHeaderFieldInt("icy-metaint", 0);
            final InputStream in = connection.getInputStream();
            final Channel channel = new Channel();
            channel.connection = connection;
            final int handle = add(channel);
            Thread reader = new Thread("BASS stream " + handle) {
                @Override
                public void run() {
                    read(channel, in, metaint, proc, user);
                }
            };
            reader.setDaemon(true);
            reader.start();
            return handle;
        } catch (IOException e) {
            return fail(BASS_ERROR_FILEOPEN);
        }
    }

    /** Hands the audio to proc and keeps the latest metadata, until the stream ends or is freed. */
    private static void read(Channel channel, InputStream in, int metaint, DOWNLOADPROC proc, Object user) {
        byte[] buffer = new byte[4096];
        int audio = 0;
        try {
            while (true) {
                int n = in.read(buffer, 0, metaint > 0 ? Math.min(buffer.length, metaint - audio) : buffer.length);
                if (n < 0) {
                    break;
                }
                if (proc != null) {
                    proc.DOWNLOADPROC(ByteBuffer.wrap(buffer, 0, n), n, user);
                }
                audio += n;
                if (audio == metaint) {
                    audio = 0;
                    int size = in.read() * 16;
                    byte[] meta = new byte[Math.max(size, 0)];
                    int got = 0;
                    while (got < meta.length) {
                        int m = in.read(meta, got, meta.length - got);
                        if (m < 0) {
                            throw new IOException("stream ended in its metadata");
                        }
                        got += m;
                    }
                    if (size > 0) {
                        channel.meta = new String(meta, "UTF-8").replace("\0", "");
                    }
                }
            }
        } catch (IOException e) {
            // the stream was freed or the server went away
        }
        channel.state = BASS_ACTIVE_STOPPED;
    }

    /**
     * Offset, length and flags are ignored, and any readable non-empty file opens, while BASS
     * checks the format and fails with BASS_ERROR_FILEFORM on data it can't decode. The length
     * kept here is file bytes, not the decoded bytes BASS measures.
     */
    public static int BASS_StreamCreateFile(String file, long offset, long length, int flags) {
        if (!initialized) {
            return fail(BASS_ERROR_INIT);
        }
        File source = new File(file);
        if (!source.isFile() || !source.canRead()) {
            return fail(BASS_ERROR_FILEOPEN);
        }
        if (source.length() == 0) {
            return fail(BASS_ERROR_FILEFORM);
        }
        Channel channel = new Channel();
        channel.length = source.length();
        return add(channel);
    }

    public static boolean BASS_StreamFree(int handle) {
        Channel channel = channels.remove(handle);
        if (channel == null) {
            return result(false, BASS_ERROR_HANDLE);
        }
        channel.state = BASS_ACTIVE_STOPPED;
        if (channel.connection != null) {
            channel.connection.disconnect();
        }
        return succeed();
    }

    public static boolean BASS_ChannelPlay(int handle, boolean restart) {
        Channel channel = channels.get(handle);
        if (channel == null) {
            return result(false, BASS_ERROR_HANDLE);
        }
        synchronized (channel) {
            channel.position = restart ? 0 : channel.position();
            channel.playingSince = SystemClock.elapsedRealtime();
            channel.state = BASS_ACTIVE_PLAYING;
        }
        return succeed();
    }

    public static boolean BASS_ChannelPause(int handle) {
        Channel channel = channels.get(handle);
        if (channel == null) {
            return result(false, BASS_ERROR_HANDLE);
        }
        synchronized (channel) {
            channel.position = channel.position();
            channel.state = BASS_ACTIVE_PAUSED;
        }
        return succeed();
    }

    /**
     * Never reports BASS_ACTIVE_STALLED, which BASS gives when a stream runs out of buffered data.
     */
    public static int BASS_ChannelIsActive(int handle) {
        Channel channel = channels.get(handle);
        if (channel == null) {
            return BASS_ACTIVE_STOPPED;
        }
        synchronized (channel) {
            if (channel.state == BASS_ACTIVE_PLAYING && channel.length >= 0 && channel.position() >= channel.length) {
                channel.position = channel.length;
                channel.state = BASS_ACTIVE_STOPPED;
            }
            return channel.state;
        }
    }

    /**
     * Only BASS_TAG_META is kept here; the other tag types, which BASS can return, give null.
     */
    public static String BASS_ChannelGetTags(int handle, int tags) {
        Channel channel = channels.get(handle);
        return channel == null || tags != BASS_TAG_META ? null : channel.meta;
    }

    /**
     * A stream gives -1 here without setting an error code, where BASS reports the failure through
     * BASS_ErrorGetCode.
     */
    public static long BASS_ChannelGetLength(int handle, int mode) {
        Channel channel = channels.get(handle);
        return channel == null ? -1 : channel.length;
    }

    public static long BASS_ChannelGetPosition(int handle, int mode) {
        Channel channel = channels.get(handle);
        return channel == null ? -1 : channel.position();
    }

    public static boolean BASS_ChannelSetPosition(int handle, long pos, int mode) {
        Channel channel = channels.get(handle);
        if (channel == null || channel.length < 0 || pos < 0 || pos > channel.length) {
            return result(false, channel == null ? BASS_ERROR_HANDLE : BASS_ERROR_NOTAVAIL);
        }
        synchronized (channel) {
            channel.position = pos;
            channel.playingSince = SystemClock.elapsedRealtime();
        }
        return succeed();
    }

    /**
     * The handle is ignored and every channel converts at 16000 bytes per second, so 48000 bytes
     * is 3.0 s, while BASS uses the channel's own sample format.
     */
    public static double BASS_ChannelBytes2Seconds(int handle, long pos) {
        return (double) pos / BYTES_PER_SECOND;
    }

    public static long BASS_ChannelSeconds2Bytes(int handle, double pos) {
        return (long) (pos * BYTES_PER_SECOND);
    }

    private static int add(Channel channel) {
        int handle = handles.incrementAndGet();
        channels.put(handle, channel);
        succeed();
        return handle;
    }

    private static int fail(int code) {
        error.set(code);
        return 0;
    }

    private static boolean succeed() {
        return result(true, BASS_OK);
    }

    /** Sets the calling thread's error code, which BASS_ErrorGetCode reports. */
    private static boolean result(boolean value, int code) {
        error.set(code);
        return value;
    }
}
