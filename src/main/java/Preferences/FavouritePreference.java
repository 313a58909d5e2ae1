/*
 * Stores the favourites as one JSON string in a private SharedPreferences file and rebuilds the
 * list on every read. Each change reads the whole list with getFavourites, edits it in memory and
 * writes all of it back with save. The stored array therefore keeps insertion order, and
 * addToFavourite never adds a second entry for a link already stored.
 */
package Preferences;

import android.content.Context;
import android.content.SharedPreferences;

import app.bean.CurrentPlayListBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The favourite stations, kept across launches as a JSON array. Two beans are the same station
 * when their links are equal.
 */
public class FavouritePreference {
    private static final String PREF_NAME = "FavouritePreference";
    private static final String FAVOURITES = "favourites";
    private final SharedPreferences preferences;

    private FavouritePreference(Context context) {
        // Going through the application context means every instance, from any activity, reads the
        // same file.
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A new object is returned on each call; the state lives only in the preferences file, so
     * instances never disagree.
     */
    public static FavouritePreference getInstance(Context context) {
        return new FavouritePreference(context);
    }

    public ArrayList<CurrentPlayListBean> getFavourites() {
        ArrayList<CurrentPlayListBean> favourites = new ArrayList<>();
        try {
            // Defaults to an empty array, so before anything is saved this returns an empty list.
            JSONArray array = new JSONArray(preferences.getString(FAVOURITES, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                CurrentPlayListBean bean = new CurrentPlayListBean();
                bean.setTitle(obj.getString("title"));
                bean.setLink(obj.getString("link"));
                // optString accepts an entry without an image and gives an empty string instead of
                // throwing.
                bean.setImage(obj.optString("image"));
                favourites.add(bean);
            }
        } catch (JSONException e) {
            // On a malformed entry the loop stops, and the entries parsed before it are still
            // returned.
            e.printStackTrace();
        }
        return favourites;
    }

    public boolean isFavorite(CurrentPlayListBean bean) {
        // Matches by link only: a bean with the same link but a different title counts as a
        // favourite.
        return indexOf(getFavourites(), bean) >= 0;
    }

    public void addToFavourite(Context context, CurrentPlayListBean bean) {
        ArrayList<CurrentPlayListBean> favourites = getFavourites();
        // A link already present is left alone, so repeated taps create no duplicates.
        if (indexOf(favourites, bean) < 0) {
            favourites.add(bean);
            save(favourites);
        }
    }

    public void removeFavourite(Context context, CurrentPlayListBean bean) {
        ArrayList<CurrentPlayListBean> favourites = getFavourites();
        int index = indexOf(favourites, bean);
        if (index >= 0) {
            // The index comes from a link match, so the stored entry is removed even when the
            // caller passes a different bean object.
            favourites.remove(index);
            save(favourites);
        }
    }

    /**
     * A linear scan by link that returns -1 when the link is absent; for example, with stored
     * links [a, b] and a bean with link b it returns 1.
     */
    private int indexOf(ArrayList<CurrentPlayListBean> favourites, CurrentPlayListBean bean) {
        for (int i = 0; i < favourites.size(); i++) {
            if (favourites.get(i).getLink().equals(bean.getLink())) {
                return i;
            }
        }
        return -1;
    }

    private void save(ArrayList<CurrentPlayListBean> favourites) {
        JSONArray array = new JSONArray();
        try {
            for (CurrentPlayListBean bean : favourites) {
                array.put(new JSONObject()
                        .put("title", bean.getTitle())
                        .put("link", bean.getLink())
                        .put("image", bean.getImage()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // apply writes in the background, but the next getFavourites in this process already reads
        // the new array.
        preferences.edit().putString(FAVOURITES, array.toString()).apply();
    }
}
