/*
 * Shows a splash layout while a background task prepares the partners database, then opens
 * MainActivity and finishes itself. onStart and onStop bracket an analytics session with begin and
 * end events. PrefetchData waits one second and asks PartnersSQLiteService to create the database.
 * It then starts MainActivity on the UI thread, whether or not that creation succeeded.
 */
package com.elvitro.services.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Window;

import com.flurry.android.FlurryAgent;
import com.elvitro.services.R;
import com.elvitro.services.service.PartnersSQLiteService;

import java.io.IOException;

public class SplashActivity extends FragmentActivity {

    private static final String TAG = "SplashActivity";
    private static final String FLURRY_MESSAGE = "Splash";

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        FlurryAgent.logEvent(FLURRY_MESSAGE + " BEGIN");
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
        FlurryAgent.logEvent(FLURRY_MESSAGE + " END");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must be called before setContentView, or the platform rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash_activity);

        // The task gets the application context for its database work; onPostExecute still uses
        // the enclosing activity to start MainActivity.
        new PrefetchData(this.getApplicationContext()).execute();
    }

    /**
     * Async task that prepares the partners database before opening the main screen
     */
    private class PrefetchData extends AsyncTask<Void, Void, Void> {
        Context context;

        PrefetchData(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                // The fixed 1000 ms pause keeps the splash up for at least a second. An interrupt
                // here skips database creation and goes straight to onPostExecute.
                Thread.sleep(1000);

                try {

                    PartnersSQLiteService dbHelper = new PartnersSQLiteService(context);
                    dbHelper.createDataBase();

                } catch (IOException e) {
                    // The failure is only logged, and the main screen still opens.
                    Log.e(TAG, "doInBackground: error in creating a db", e);
                }

            } catch (InterruptedException e) {
                Log.e(TAG, "doInBackground:  error in creating a db", e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            Intent i = new Intent(SplashActivity.this, MainActivity.class);

            startActivity(i);

            // Finishing takes the splash off the back stack, so pressing back in MainActivity does
            // not return here.
            SplashActivity.this.finish();
        }

    }
}
