package com.elvitro.services.util;

import android.app.Activity;

import java.util.Locale;

public class CommandGooglePlus implements Command {

    private final Activity activity;

    public CommandGooglePlus(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        // The page is chosen by device language and opened in the browser.
        String basePageUrl = "http://social.example/api/googleplus?language=";
        String prefLanguage = Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault());
        new CommandInternet(activity, basePageUrl + prefLanguage).execute();
    }
}
