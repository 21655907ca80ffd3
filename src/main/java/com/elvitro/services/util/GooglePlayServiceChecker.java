/*
 * Checks whether Google Play services is usable on the device and logs the status. On failure it
 * shows the library's error dialog, which closes the calling activity once it is dismissed. The
 * return value is true only for SUCCESS, so callers can stop their setup on false while the dialog
 * deals with the user.
 */
package com.elvitro.services.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public final class GooglePlayServiceChecker {

    private GooglePlayServiceChecker() {
    }

    public static boolean checkForGooglePlayService(final Activity activity) {
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        // The dialog is built for every status and dropped below on SUCCESS, so only failures can
        // show it; request code 0 is the code that any resulting activity result comes back with.
        Dialog errorDialog = GoogleApiAvailability.getInstance().getErrorDialog(activity, status,
                0);
        boolean isGooglePlayServiceAvailable;
        switch (status) {
            case ConnectionResult.SUCCESS:
                Log.v("Debug", "Google Play Service status: SUCCESS");
                isGooglePlayServiceAvailable = true;
                errorDialog = null;
                break;
            case ConnectionResult.SERVICE_MISSING:
                Log.e("Debug", "Google Play Service status: SERVICE_MISSING");
                isGooglePlayServiceAvailable = false;
                break;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                Log.e("Debug", "Google Play Service status: SERVICE_VERSION_UPDATE_REQUIRED");
                isGooglePlayServiceAvailable = false;
                break;
            case ConnectionResult.SERVICE_DISABLED:
                Log.e("Debug", "Google Play Service status: SERVICE_DISABLED");
                isGooglePlayServiceAvailable = false;
                break;
            case ConnectionResult.SERVICE_INVALID:
                Log.e("Debug", "Google Play Service status: SERVICE_INVALID");
                isGooglePlayServiceAvailable = false;
                break;
            // Any status not listed above is also reported as unavailable.
            default:
                Log.e("Debug", "Google Play Service status: UNKNOWN STATUS");
                isGooglePlayServiceAvailable = false;
                break;
        }

        if (errorDialog != null) {
            // The dialog is not cancelable, so the user can leave only through its own actions,
            // and every dismissal ends in finish().
            errorDialog.setCancelable(false);
            errorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    activity.finish();
                }
            });
            errorDialog.show();
        }
        return isGooglePlayServiceAvailable;
    }
}
