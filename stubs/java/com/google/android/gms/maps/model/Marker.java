// Stand-in for Google Play services (a host program that is not here; its served libraries do not fit this app), written from the calls of the app and android-maps-utils 0.5.
package com.google.android.gms.maps.model;

import java.util.Collection;

/**
 * A marker placed on a map by GoogleMap.addMarker. Equal only to itself.
 */
public final class Marker {

    private final Collection<Marker> onMap;
    private LatLng position;
    private final String title;

    /**
     * @param onMap the markers of the map this one is placed on; remove() takes it out of them
     */
    public Marker(Collection<Marker> onMap, MarkerOptions options) {
        this.onMap = onMap;
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void remove() {
        onMap.remove(this);
    }
}
