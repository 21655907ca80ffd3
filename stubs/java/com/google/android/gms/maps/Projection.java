// Stand-in for Google Play services (a host program that is not here; its served libraries do not fit this app), written from the calls of the app and android-maps-utils 0.5.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * What a map view of the given size shows at the given camera, in Web Mercator: at zoom z the
 * world is 256 dp * 2^z wide, the camera target sits at the view's centre.
 */
public final class Projection {

    static final double TILE_DP = 256.0;

    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final float density;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.density = density;
    }

    public VisibleRegion getVisibleRegion() {
        double world = worldSize(camera.zoom, density);
        double cx = x(camera.target.longitude) * world;
        double cy = y(camera.target.latitude) * world;
        double north = latitude(Math.max(0.0, cy - height / 2.0) / world);
        double south = latitude(Math.min(world, cy + height / 2.0) / world);
        double west;
        double east;
        if (width >= world) {
            // The whole width: 180 itself would wrap to -180.
            west = -180.0;
            east = Math.nextDown(180.0);
        } else {
            west = longitude((cx - width / 2.0) / world);
            east = longitude((cx + width / 2.0) / world);
        }
        return new VisibleRegion(new LatLngBounds(new LatLng(south, west), new LatLng(north, east)));
    }

    /** World width in pixels at this zoom. */
    static double worldSize(float zoom, float density) {
        return TILE_DP * density * Math.pow(2.0, zoom);
    }

    /** Longitude to a fraction of the world width, 0 at -180. */
    static double x(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** Latitude to a fraction of the world height, 0 at the top. */
    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        return 0.5 - Math.log((1.0 + sin) / (1.0 - sin)) / (4.0 * Math.PI);
    }

    static double longitude(double x) {
        return x * 360.0 - 180.0;
    }

    static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * y))));
    }
}
