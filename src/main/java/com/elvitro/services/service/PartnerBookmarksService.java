/*
 * Keeps the bookmarked partners as one Gson-serialized JSON string under the "bookmarks" key of
 * private shared preferences. Each public method reads the whole list, changes it in memory and
 * writes the whole list back through saveBookmarks, so nothing is cached between calls. Partners
 * are matched with Partner.equals.
 */
package com.elvitro.services.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvitro.services.model.Partner;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class PartnerBookmarksService {

    private static String PREFS_NAME = "wabco_prefs";

    public List<Partner> loadBookmarks(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // An empty default makes Gson return null rather than a list, which the null check below
        // turns into an empty ArrayList.
        String jsonBookmarks = prefs.getString("bookmarks", "");
        Gson gson = new Gson();
        Type type = new TypeToken<List<Partner>>() {
        }.getType();
        List<Partner> objects = gson.fromJson(jsonBookmarks, type);
        if (objects == null) {
            objects = new ArrayList<>();
        }
        return objects;
    }

    public void addBookmark(Context context, Partner partner) {
        List<Partner> objects = loadBookmarks(context);
        if (!partnerExists(partner, objects)) {
            // New bookmarks go to the front, so the stored list runs newest first; an equal
            // partner already present keeps its place and the list is saved unchanged.
            objects.add(0, partner);
        }
        saveBookmarks(context, objects);
    }

    private boolean partnerExists(Partner partner, List<Partner> objects) {
        for (Partner p : objects) {
            if (p.equals(partner)) {
                return true;
            }
        }
        return false;
    }

    public void deleteBookmarks(Context context, List<Partner> itemsToDelete) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String jsonBookmarks = prefs.getString("bookmarks", "");
        Gson gson = new Gson();
        Type type = new TypeToken<List<Partner>>() {
        }.getType();
        List<Partner> objects = gson.fromJson(jsonBookmarks, type);
        if (objects == null) {
            objects = new ArrayList<>();
        }

        for (Partner toRemove : itemsToDelete) {
            removePartner(toRemove, objects);
        }

        saveBookmarks(context, objects);
    }

    private void removePartner(Partner toRemove, List<Partner> objects) {
        for (Partner p : objects) {
            if (p.equals(toRemove)) {
                // Only the first equal entry is removed, and the break leaves the for-each loop
                // right after the removal, before its iterator could throw
                // ConcurrentModificationException.
                objects.remove(p);
                break;
            }
        }
    }

    public void saveBookmarks(Context context, List<Partner> bookmarks) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(bookmarks);
        editor.putString("bookmarks", jsonFavorites);
        // apply writes to disk asynchronously, but the in-memory preferences update at once, so a
        // following loadBookmarks sees the new list.
        editor.apply();
    }

}
