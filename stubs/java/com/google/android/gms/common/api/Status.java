// Stand-in for Google Play services (a host program that is not here; its served libraries do not fit this app), written from the app's calls.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.IntentSender;

/**
 * A status code. The stand-in has no UI to resolve a failure with, so no status carries a
 * resolution.
 */
public final class Status implements Result {

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        return statusCode == CommonStatusCodes.SUCCESS;
    }

    public boolean hasResolution() {
        return false;
    }

    /**
     * Nothing to start: see hasResolution().
     */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }

    @Override
    public Status getStatus() {
        return this;
    }
}
