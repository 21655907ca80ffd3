package com.elvitro.services.service;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Singleton;

/**
 * Keeps small user entries in the app's shared preferences.
 */
@Singleton
public class SharedPreferencesService {

    private static String PREFS_NAME = "wabco_prefs";
    private static String ORIGINAL_PARTS_USER_EMAIL = "original_parts_user_email";

    /**
     * The email last entered on the original parts screen, or an empty string.
     */
    public String loadOriginalPartsUserEmail(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(ORIGINAL_PARTS_USER_EMAIL, "");
    }

    public void saveOriginalPartsUserEmail(Context ctx, String email) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(ORIGINAL_PARTS_USER_EMAIL, email);
        editor.apply();
    }
}
