// Stand-in for Google Play services (a host program that is not here; its served libraries do not fit this app), written from the calls of the app and android-maps-utils 0.5.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * A camera change, made by CameraUpdateFactory and applied by GoogleMap.moveCamera/animateCamera.
 */
public abstract class CameraUpdate {

    CameraUpdate() {
    }

    /** The new camera, given the current one and the view's size in pixels. */
    abstract CameraPosition apply(CameraPosition current, int width, int height, float density);
}
