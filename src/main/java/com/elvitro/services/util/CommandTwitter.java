package com.elvitro.services.util;

import android.app.Activity;

import java.util.Locale;

public class CommandTwitter implements Command {

    private final Activity activity;

    public CommandTwitter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        // The page is chosen by device language and opened in the browser.
        String basePageUrl = "http://social.example/api/twitter?language=";
        String prefLanguage = Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault());
        new CommandInternet(activity, basePageUrl + prefLanguage).execute();
    }
}
