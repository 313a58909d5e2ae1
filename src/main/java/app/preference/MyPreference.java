/*
 * Wraps one private preferences file: each getter reads its key straight from the file, and each
 * setter writes a single key with apply. Every instance therefore sees the same values.
 * BassService reads the last URL and title to decide what to open and how to title its
 * notification.
 */
package app.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept across launches: the push switch (count, 1 = on) and the station or recording
 * chosen last.
 */
public class MyPreference {
    private static final String PREF_NAME = "MyPreference";
    private static final String COUNT = "count";
    private static final String LAST_ALBUM_URL = "last_album_url";
    private static final String LAST_ALBUM_URL_TITLE = "last_album_url_title";
    private static final String LAST_ALBUM_URL_IMAGE = "last_album_url_image";
    private final SharedPreferences preferences;

    private MyPreference(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static MyPreference getInstance(Context context) {
        return new MyPreference(context);
    }

    public int getCount() {
        // Returns 0, meaning off, until a value has been set.
        return preferences.getInt(COUNT, 0);
    }

    public void setCount(int count) {
        preferences.edit().putInt(COUNT, count).apply();
    }

    public String getLastAlbumURL() {
        // Empty until a station or recording has been chosen.
        return preferences.getString(LAST_ALBUM_URL, "");
    }

    public void setLastAlbumURL(String url) {
        preferences.edit().putString(LAST_ALBUM_URL, url).apply();
    }

    public String getLastAlbumURLTitle() {
        return preferences.getString(LAST_ALBUM_URL_TITLE, "");
    }

    public void setLastAlbumURLTitle(String title) {
        preferences.edit().putString(LAST_ALBUM_URL_TITLE, title).apply();
    }

    public void setLastAlbumURLImage(String image) {
        preferences.edit().putString(LAST_ALBUM_URL_IMAGE, image).apply();
    }
}
