// Stand-in for Google Play services (a host program that is not here; its served libraries do not fit this app), written from the app's calls.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.common.api.Api;

public final class Auth {

    public static final Api CREDENTIALS_API = new Api();

    public static final CredentialsApi CredentialsApi = new CredentialsApi();

    private Auth() {
    }
}
