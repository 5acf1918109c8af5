/*
 * Saves a list of strings as JSON array text under one key of a named prefs file. addToList loads
 * the list, moves or inserts the item at the front and writes the list back, so the newest item
 * comes first and none appears twice. Text that is not a JSON array reads as no list.
 */
package com.daldedex.patient.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Lists of strings kept in shared preferences, such as a search history.
 */
public class SpUtils {

    /** The list saved under key, or null when there is none. */
    public static ArrayList<String> loadList(Context context, String prefsName, String key) {
        String saved = prefs(context, prefsName).getString(key, null);
        if (saved == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            // A corrupt value counts as absent, and the next addToList overwrites it with a fresh
            // list.
            return null;
        }
        return list;
    }

    /** Puts item first in the list, once. */
    public static void addToList(Context context, String prefsName, String key, String item) {
        ArrayList<String> list = loadList(context, prefsName, key);
        if (list == null) {
            list = new ArrayList<>();
        }
        // Removing first keeps a single copy: adding "b" to [a, b, c] gives [b, a, c].
        list.remove(item);
        list.add(0, item);
        // apply writes to disk in the background, but a loadList right after still sees the new
        // value through the in-memory prefs.
        prefs(context, prefsName).edit().putString(key, new JSONArray(list).toString()).apply();
    }

    private static SharedPreferences prefs(Context context, String prefsName) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
}
