/*
 * Plays a fixed video in the app with the listed package id when that app is installed; otherwise
 * it opens a web page whose language parameter follows the device locale.
 */
package com.elvitro.services.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

public class CommandYoutube implements Command {

    private final Activity activity;

    public CommandYoutube(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        if (Utils.isAppInstalled(activity, "com.google.android.youtube")) {
            // No NEW_TASK flag is needed here, since an activity context starts it.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:X5tkOuVaCeA"));
            activity.startActivity(i);
        } else {
            String baseYoutubeUrl = "http://videos.example/api/youtube?language=";
            // Example: a device set to German gives "de", which is appended after "language=".
            String prefLanguage = Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault());
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(baseYoutubeUrl + prefLanguage));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(i);
        }
    }
}
