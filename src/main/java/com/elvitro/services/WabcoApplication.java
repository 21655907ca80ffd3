package com.elvitro.services;

import android.app.Application;

/**
 * The application: builds the one AppComponent that every class injects itself from.
 */
public class WabcoApplication extends Application {

    private static AppComponent component;

    @Override
    public void onCreate() {
        super.onCreate();
        component = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
    }

    /**
     * Null until onCreate has run.
     */
    public static AppComponent component() {
        return component;
    }
}
