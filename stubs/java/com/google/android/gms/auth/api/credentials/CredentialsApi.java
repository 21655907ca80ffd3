// Stand-in for Google Play services (a host program that is not here; its served libraries do not fit this app), written from the app's calls.
package com.google.android.gms.auth.api.credentials;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Keeps at most one saved credential in memory for the whole process (there is no device store to
 * keep it in); it is gone when the process ends.
 */
public class CredentialsApi {

    private static Credential stored;

    public PendingResult<Status> save(GoogleApiClient client, Credential credential) {
        synchronized (CredentialsApi.class) {
            stored = credential;
        }
        return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
    }

    /**
     * Answers the kept credential, or a failed status without resolution when there is none (or
     * the request does not accept password credentials, the only kind kept).
     */
    public PendingResult<CredentialRequestResult> request(GoogleApiClient client, CredentialRequest request) {
        Credential credential;
        synchronized (CredentialsApi.class) {
            credential = stored;
        }
        if (credential == null || !request.isPasswordLoginSupported()) {
            return new PendingResult<>(new CredentialRequestResult(new Status(CommonStatusCodes.SIGN_IN_REQUIRED), null));
        }
        return new PendingResult<>(new CredentialRequestResult(new Status(CommonStatusCodes.SUCCESS), credential));
    }

    public PendingResult<Status> disableAutoSignIn(GoogleApiClient client) {
        synchronized (CredentialsApi.class) {
            stored = null;
        }
        return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
    }

    /**
     * Forgets the kept credential when it has the same id.
     */
    public PendingResult<Status> delete(GoogleApiClient client, Credential credential) {
        synchronized (CredentialsApi.class) {
            if (stored != null && stored.getId().equals(credential.getId())) {
                stored = null;
            }
        }
        return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
    }
}
