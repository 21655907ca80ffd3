// Stand-in for Google Play services (a host program that is not here; its served libraries do not fit this app), written from the calls of the app and android-maps-utils 0.5.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height, float density) {
                return position;
            }
        };
    }

    /**
     * Centres the bounds and takes the largest zoom at which they fit in the view less the
     * padding (in pixels) on each side.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height, float density) {
                double west = Projection.x(bounds.southwest.longitude);
                double east = Projection.x(bounds.northeast.longitude);
                if (east < west) {
                    east += 1.0;
                }
                double north = Projection.y(bounds.northeast.latitude);
                double south = Projection.y(bounds.southwest.latitude);
                double spanX = east - west;
                double spanY = south - north;

                double tile = Projection.worldSize(0f, density);
                double fitX = Math.max(1, width - 2 * padding) / (spanX * tile);
                double fitY = Math.max(1, height - 2 * padding) / (spanY * tile);
                // One point (span 0) fits at any zoom: the map's zoom limit applies then.
                float zoom = (float) (Math.log(Math.min(fitX, fitY)) / Math.log(2.0));

                LatLng center = new LatLng(Projection.latitude((north + south) / 2.0),
                        Projection.longitude((west + east) / 2.0));
                return new CameraPosition.Builder().target(center).zoom(zoom).build();
            }
        };
    }
}
