// Stand-in for Google Play services (a host program that is not here; its served libraries do not fit this app), written from the app's calls.
package com.google.android.gms.common.api;

/**
 * A token naming an API that a GoogleApiClient is built with (the stand-in serves every API
 * without options).
 */
public final class Api {
}
