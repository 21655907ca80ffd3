// Stand-in for Google Play services (a host program that is not here; its served libraries do not fit this app), written from the app's calls.
package com.google.android.gms.auth.api.credentials;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class CredentialRequestResult implements Result {

    private final Status status;
    private final Credential credential;

    CredentialRequestResult(Status status, Credential credential) {
        this.status = status;
        this.credential = credential;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    /** Null when the request failed. */
    public Credential getCredential() {
        return credential;
    }
}
