/*
 * Records and reads whether the user accepted the disclaimer in a private SharedPreferences file,
 * as a boolean flag plus the acceptance time in epoch milliseconds. acceptDisclaimer writes both
 * in one editor with apply(), which updates memory at once and writes to disk in the background.
 */
package com.elvitro.services.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvitro.services.util.Utils;

import java.util.Calendar;

import javax.inject.Singleton;

@Singleton
public class DisclaimerService {

    private static String PREFS_NAME = "wabco_prefs";
    private static String DISCLAIMER_ACCEPT = "disclaimer_accepted";
    private static String DISCLAIMER_ACCEPT_DATE = "disclaimer_accept_date";

    public void acceptDisclaimer(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean(DISCLAIMER_ACCEPT, true);
        Calendar cal = Calendar.getInstance();
        editor.putLong(DISCLAIMER_ACCEPT_DATE, cal.getTimeInMillis());

        editor.apply();
    }

    public boolean isDisclaimerAccepted(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(DISCLAIMER_ACCEPT, false);
    }

    public String whenIsDisclaimerAccepted(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Falls back to 0 when nothing was stored, so a time string is returned even if the
        // disclaimer was never accepted; check isDisclaimerAccepted first.
        long time = settings.getLong(DISCLAIMER_ACCEPT_DATE, 0);

        return Utils.getDate(time, "dd.MM.yyyy HH:mm");
    }

}
