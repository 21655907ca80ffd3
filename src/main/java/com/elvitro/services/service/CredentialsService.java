/*
 * Signs the user in to the backend with a password stored in the Credentials API of Google Play
 * services, and saves, deletes and stops auto sign-in for such passwords. The constructor starts
 * connecting the client, and the connection callbacks keep apiClientConnected current.
 * requestCredentials, logout and deleteCredentials check that flag, but saveCredentials does not.
 * A silent request that fails keeps its Status in lastStatus. resolveResult then opens the account
 * picker with RC_READ and keeps the caller's callback, and onStatusResolved receives the picker's
 * activity result and logs in with the chosen credential. Results reach callers through
 * LoginCallback.done, where true means failure.
 */
package com.elvitro.services.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.elvitro.services.WabcoApplication;
import com.elvitro.services.model.MyAutoModel;

import javax.inject.Inject;

public class CredentialsService implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request codes for startResolutionForResult, so the hosting activity can tell a credential
     * pick (RC_READ) from a save prompt (RC_SAVE) when the activity result arrives.
     */
    public static final int RC_READ = 7898;
    public static final int RC_SAVE = 23345;


    /**
     * done(false) means the user is logged in or the model already holds credentials; done(true)
     * means the attempt failed or could not start.
     */
    public interface LoginCallback {
        void done(boolean failed);
    }

    @Inject
    MyAutoBackendService backendService;

    @Inject
    MyAutoModel myAutoModel;

    private final GoogleApiClient credentialsApiClient;

    /**
     * Held from resolveResult until onStatusResolved; while it is null, onStatusResolved ignores
     * any result that arrives.
     */
    private LoginCallback resolveStatusCallback;
    /**
     * Status of the last unsuccessful silent request; resolveResult reads it and resets it to
     * null.
     */
    private Status lastStatus;
    /**
     * Starts false and only onConnected sets it, so requests made before the connection completes
     * fail at once instead of waiting.
     */
    private boolean apiClientConnected;

    public CredentialsService(Context ctx) {

        credentialsApiClient = new GoogleApiClient.Builder(ctx)
                .addConnectionCallbacks(this)
                .addApi(Auth.CREDENTIALS_API)
                .build();
        credentialsApiClient.connect();

        // Fills backendService and myAutoModel from the application component; both stay null
        // until this call, so no earlier step in the constructor may use them.
        WabcoApplication.component().inject(this);

    }

    /**
     * Reports success without a network call when the model holds both user and password;
     * otherwise it asks the Credentials API for a stored password.
     */
    public void startSilentLogin(LoginCallback loginCallback) {
        if (myAutoModel.getUser() != null && myAutoModel.getPassword() != null) {
            // user credentials are already present in the model
            loginCallback.done(false);
        } else {
            requestCredentials(loginCallback);
        }
    }

    /**
     * Passes the pair to the backend service and maps its success to done(false) and its failure
     * to done(true).
     */
    private void login(String username, String password, LoginCallback loginCallback) {
        backendService.initWithLoginData(username, password, new MyAutoBackendService.BackendCallback() {
            @Override
            public void onSuccess() {
                loginCallback.done(false);
            }

            @Override
            public void onFailure() {
                loginCallback.done(true);
            }
        });
    }

    /**
     * On success only a debug line is logged. When the API needs the user to confirm, the save
     * prompt opens on the given activity with RC_SAVE; if that prompt cannot start, the caller is
     * not told.
     */
    public void saveCredentials(String username, String password, final Activity activity) {


        Credential credential = new Credential.Builder(username)
                .setName(username)
                .setPassword(password)
                .build();

        Auth.CredentialsApi.save(credentialsApiClient, credential)
                .setResultCallback(new ResultCallback<Status>() {
                    @Override
                    public void onResult(@NonNull Status status) {
                        if (status.isSuccess()) {
                            Log.d("TEST", "onResult: !!");
                        } else {
                            if (status.hasResolution()) {
                                try {
                                    // Prompt the user to save
                                    status.startResolutionForResult(activity, RC_SAVE);
                                } catch (IntentSender.SendIntentException e) {
                                    // Could not resolve the request
                                }
                            }
                        }
                    }
                });
    }

    private void requestCredentials(final LoginCallback callback) {
        if (!apiClientConnected) {
            callback.done(true);
            return;
        }
        // Asks only for password credentials, not for accounts of other sign-in providers.
        CredentialRequest mCredentialRequest = new CredentialRequest.Builder()
                .setPasswordLoginSupported(true)
                .build();
        Auth.CredentialsApi.request(credentialsApiClient, mCredentialRequest).setResultCallback(
                new ResultCallback<CredentialRequestResult>() {
                    @Override
                    public void onResult(@NonNull CredentialRequestResult credentialRequestResult) {

                        if (credentialRequestResult.getStatus().isSuccess()) {
                            // Credential was read without user interaction
                            Credential credential = credentialRequestResult.getCredential();
                            String accountType = credentialRequestResult.getCredential().getAccountType();

                            // Password credentials have no account type, so only those are used to
                            // log in with id and password.
                            if (accountType == null) {
                                login(credential.getId(), credential.getPassword(), callback);
                            }

                        } else {
                            // keep the status so it can be resolved later via resolveResult
                            lastStatus = credentialRequestResult.getStatus();
                            callback.done(true);
                        }
                    }
                });
    }

    /**
     * Clears the model first, so the next startSilentLogin goes back to the API. Auto sign-in is
     * only disabled while the client is connected.
     */
    public void logout() {
        myAutoModel.resetModel();

        if (apiClientConnected) {
            Auth.CredentialsApi.disableAutoSignIn(credentialsApiClient);
        }
    }

    /**
     * Builds a Credential that matches the saved one by id and deletes it without waiting for a
     * result. Does nothing while disconnected.
     */
    public void deleteCredentials(String username, String password) {
        if (apiClientConnected) {
            Credential credential = new Credential.Builder(username)
                    .setName(username)
                    .setPassword(password)
                    .build();

            Auth.CredentialsApi.delete(credentialsApiClient, credential);
        }
    }

    /**
     * With no stored status it fails at once. With RESOLUTION_REQUIRED it opens the picker, and
     * the answer comes later through onStatusResolved and the stored callback. Any other status
     * fails at once. The status is cleared in every branch, so a second call fails immediately.
     */
    public void resolveResult(Activity activity, LoginCallback callback) {
        if (lastStatus == null) {
            callback.done(true);
        } else {
            resolveStatusCallback = callback;
            if (lastStatus.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
                try {
                    lastStatus.startResolutionForResult(activity, RC_READ);
                } catch (IntentSender.SendIntentException e) {
                    Log.e("TEST", "STATUS: Failed to send resolution.", e);
                }
            } else {
                Log.e("TEST", "STATUS: Unsuccessful credential request.");
                // No account picker opens, so no result will answer the caller.
                callback.done(true);
            }
            lastStatus = null;
        }


    }

    /**
     * RESULT_OK carries the chosen Credential under Credential.EXTRA_KEY, which is used to log in.
     * Any other result code, such as the user cancelling, reports failure. Clearing the callback
     * afterwards makes it fire only once.
     */
    public void onStatusResolved(Intent data, int resultCode) {
        if (resolveStatusCallback == null)
            return;

        if (resultCode == Activity.RESULT_OK) {
            Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
            login(credential.getId(), credential.getPassword(), resolveStatusCallback);
        } else {
            resolveStatusCallback.done(true);
        }
        resolveStatusCallback = null;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        apiClientConnected = true;
    }

    @Override
    public void onConnectionSuspended(int i) {
        apiClientConnected = false;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        apiClientConnected = false;
    }
}
