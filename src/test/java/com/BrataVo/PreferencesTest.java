/*
 * Checks that FavouritePreference identifies favourites by link alone. Three adds with two
 * distinct links leave two entries. A bean with another title but the same link counts as a
 * favourite and removes that entry, and a fresh getInstance sees the removal.
 */
package com.BrataVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import Preferences.FavouritePreference;

import app.bean.CurrentPlayListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a bean with only title, link and a fixed image, enough for the preference's add,
     * look-up and remove.
     */
    static CurrentPlayListBean station(String title, String link) {
        CurrentPlayListBean bean = new CurrentPlayListBean();
        bean.setTitle(title);
        bean.setLink(link);
        bean.setImage("station.png");
        return bean;
    }

    @Test
    public void aFavouriteIsKnownByItsLink() {
        FavouritePreference favourites = FavouritePreference.getInstance(context);
        favourites.addToFavourite(context, station("Valley FM", "http://a/1"));
        favourites.addToFavourite(context, station("Valley FM (renamed)", "http://a/1"));
        favourites.addToFavourite(context, station("Valley FM", "http://a/2"));
        assertEquals(2, favourites.getFavourites().size());
        assertTrue(favourites.isFavorite(station("other title", "http://a/1")));
        favourites.removeFavourite(context, station("other title", "http://a/1"));
        assertFalse(FavouritePreference.getInstance(context).isFavorite(station("Valley FM", "http://a/1")));
        assertEquals("http://a/2", favourites.getFavourites().get(0).getLink());
    }
}
