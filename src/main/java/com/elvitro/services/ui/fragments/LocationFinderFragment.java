/*
 * Displays partners near the camera as clustered markers on a Google map and routes taps to
 * partner search, bookmarks, partner details or a zoom onto a cluster. onViewCreated binds the
 * views and attaches a child SupportMapFragment, whose onMapReady creates the ClusterManager and
 * then either re-centers on the last opened partner or goes through the permission dispatcher to
 * startLocationTracking. Each time the camera settles, onCameraIdle stores the zoom, derives a
 * search radius from the visible region and, above a zoom threshold, asks PartnersService for
 * partners, whose callback onPartnersRead replaces the cluster items. The map and cluster manager
 * exist only after onMapReady, so the camera, marker and partner callbacks depend on it having
 * run.
 */
package com.elvitro.services.ui.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.elvitro.services.R;
import com.elvitro.services.WabcoApplication;
import com.elvitro.services.model.LocationModel;
import com.elvitro.services.model.Partner;
import com.elvitro.services.service.PartnersService;
import com.elvitro.services.ui.widgets.PartnerClusterItem;
import com.elvitro.services.ui.widgets.PartnerItemRenderer;
import com.elvitro.services.util.Utils;

import java.util.List;

import javax.inject.Inject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * Shows partners as clustered markers on a map. The last opened partner is static, so it outlives a
 * single instance of this fragment.
 */
@SuppressLint("InlinedApi")
@RuntimePermissions
public class LocationFinderFragment extends BaseFragment implements GoogleMap.OnMarkerClickListener,
        GoogleMap.OnCameraIdleListener, PartnersService.OnPartnersReadListener, OnMapReadyCallback,
        ClusterManager.OnClusterItemClickListener<PartnerClusterItem>,
        ClusterManager.OnClusterClickListener<PartnerClusterItem> {

    /**
     * It stays null until onMapReady runs, and centerMap and onCameraIdle dereference it without a
     * check.
     */
    private GoogleMap map = null;
    private static final String TAG = "LocationFinderFragment";
    private static final String FLURRY_MESSAGE = "Location finder";

    /**
     * Set when a partner's details are opened. The next onMapReady re-centers on that partner,
     * skips the location permission flow and clears it.
     */
    private static Partner lastVisitedPartner = null;
    private PartnersService partnersService;
    /** The pending single GPS update of startLocationTracking, removed with the view. */
    private LocationListener locationListener;

    /**
     * These three views are assigned by LocationFinderFragment_ViewBinding when ButterKnife.bind
     * runs and are set back to null on unbind, so they must not be touched after onDestroyView.
     */
    @BindView(R.id.searchText)
    EditText searchEditText;
    @BindView(R.id.bookmarksIconView)
    ImageView bookmarkButton;
    @BindView(R.id.btnSatellite)
    ImageView btnSatellite;
    /**
     * Set in onViewCreated and released in onDestroyView; a second unbind on the same binding
     * throws IllegalStateException.
     */
    Unbinder unbinder;

    /**
     * Injected in onCreate and used for the LocationManager and for building the ClusterManager.
     */
    @Inject
    Context context;
    /**
     * Shared zoom store: onCameraIdle writes the current zoom, and every re-centering reads it
     * back so the zoom level carries over between visits and location updates.
     */
    @Inject
    LocationModel locationModel;

    /**
     * Created in onMapReady; onMarkerClick and addPartnerMarkers use it without a null check.
     */
    private ClusterManager<PartnerClusterItem> clusterManager;

    @Override
    protected String getFlurryMessage() {
        return FLURRY_MESSAGE;
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.topicbar_location_finder);
    }

    @Override
    protected int getLayout() {
        return R.layout.location_finder_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onViewCreated and onMapReady read context and
        // locationModel.
        WabcoApplication.component().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        partnersService = new PartnersService(getActivity());

        searchEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the initial press opens the search screen, and returning true consumes the
                // touch so the field itself does not go on to handle it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.addToBackStack(null);
                    ft.replace(R.id.centralPanel, new PartnerSearchFragment());
                    ft.commit();

                    return true;
                }

                return false;
            }
        });

        bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager()
                        .beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.centralPanel, new PartnerBookmarkFragment())
                        .commit();
            }
        });

        // Note that we need the child manager here
        SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentByTag("TAG_" + SupportMapFragment.class.getSimpleName());

        // Looking the map up by tag first reuses a map fragment the child manager still holds, for
        // example after recreation, instead of stacking a second one into container_map.
        if (supportMapFragment == null) {
            supportMapFragment = SupportMapFragment.newInstance();

            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.container_map, supportMapFragment, "TAG_" + SupportMapFragment.class.getSimpleName())
                    .commit();
        }

        // onMapReady is called back once the map is available; nothing map-related is set up
        // before that.
        supportMapFragment.getMapAsync(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The listener is null if tracking never ran; removing a pending single update keeps it
        // from moving the camera after the views are gone.
        if (locationListener != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LocationFinderFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * moveCamera jumps without animation and requires map to be set; the resulting camera idle
     * triggers a new partner query.
     */
    private void centerMap(double latitude, double longitude, float zoom) {
        LatLng center = new LatLng(latitude, longitude);

        CameraPosition camPos = new CameraPosition.Builder()
                .target(center)
                .zoom(zoom)
                .build();

        CameraUpdate camUpdate = CameraUpdateFactory.newCameraPosition(camPos);
        map.moveCamera(camUpdate);
    }

    /**
     * Replaces the whole item set rather than merging, and cluster() redraws; an empty list leaves
     * no markers.
     */
    private void addPartnerMarkers(List<Partner> partners) {
        clusterManager.clearItems();
        for (Partner par : partners) {
            clusterManager.addItem(new PartnerClusterItem(par));
        }

        clusterManager.cluster();
    }

    /*
     * Callbacks.
     */

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The cluster manager resolves the marker and calls onClusterItemClick or onClusterClick;
        // returning true stops the map's own marker handling.
        clusterManager.onMarkerClick(marker);
        return true;
    }

    @Override
    public void onCameraIdle() {
        CameraPosition position = map.getCameraPosition();
        locationModel.setCurrentZoom(position.zoom);

        // The radius is the distance from the camera target to the north-east corner of the
        // screen, divided by 1000; a gps2m result of 3500 gives 3.5.
        LatLngBounds curScreen = map.getProjection().getVisibleRegion().latLngBounds;
        Double radius = Utils.gps2m(curScreen.northeast.latitude, curScreen.northeast.longitude,
                position.target.latitude, position.target.longitude) / 1000.0;

        // Queries run only when the zoom is above LocationModel.MAX_ZOOM_SHOWING_MARKERS; at or
        // below it the map's drawings are cleared instead, so no markers show at wide zoom.
        if (map.getCameraPosition().zoom > LocationModel.MAX_ZOOM_SHOWING_MARKERS) {
            // The query takes longitude before latitude.
            partnersService.queryPartners(position.target.longitude, position.target.latitude, radius, this);
        } else {
            map.clear();
        }
    }

    @Override
    public void onPartnersRead(List<Partner> partnerList) {
        // A null list leaves the markers that are already shown unchanged.
        if (partnerList != null) {
            addPartnerMarkers(partnerList);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        // Marker taps reach the map listener here and are forwarded to the cluster manager in
        // onMarkerClick.
        map.setOnCameraIdleListener(this);
        map.setOnMarkerClickListener(this);

        // On a return the map may still hold the markers of an earlier visit. They belong to the
        // old manager and answer no tap, so they go before a new manager draws its own.
        map.clear();
        // Initialize the manager with the context and the map.
        clusterManager = new ClusterManager<>(context, map);
        // The renderer, the distance-based grouping and both click listeners are set before any
        // items are added in addPartnerMarkers.
        clusterManager.setRenderer(new PartnerItemRenderer(getActivity(), map, clusterManager));
        clusterManager.setAlgorithm(new NonHierarchicalDistanceBasedAlgorithm<PartnerClusterItem>());
        clusterManager.setOnClusterItemClickListener(this);
        clusterManager.setOnClusterClickListener(this);


        if (lastVisitedPartner != null) {
            // Uses the stored zoom, so coming back from partner details restores the previous view
            // around that partner.
            centerMap(lastVisitedPartner.getLat(), lastVisitedPartner.getLong(), locationModel.getCurrentZoom());
            lastVisitedPartner = null;
        } else {
            // Passing true asks startLocationTracking to center the map on the device position;
            // the call may be deferred until the permission result arrives.
            LocationFinderFragmentPermissionsDispatcher.startLocationTrackingWithPermissionCheck(this, true);
        }

        // Each tap cycles NORMAL to HYBRID to TERRAIN and back to NORMAL; any other map type is
        // left as it is.
        btnSatellite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int mapType = map.getMapType();

                switch (mapType) {
                    case GoogleMap.MAP_TYPE_NORMAL:
                        map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        break;
                    case GoogleMap.MAP_TYPE_TERRAIN:
                        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        break;
                    case GoogleMap.MAP_TYPE_HYBRID:
                        map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Reached only through the dispatcher once fine location is granted. It turns on the
     * my-location layer, centers on the last GPS fix or a fixed fallback, then asks for one fresh
     * GPS fix that re-centers again. A SecurityException is logged and ends the method.
     */
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    public void startLocationTracking(boolean needsMapLocation) {
        try {
            map.setMyLocationEnabled(true);

            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            if (needsMapLocation) {
                if (lastLocation != null) {
                    centerMap(lastLocation.getLatitude(), lastLocation.getLongitude(), locationModel.getCurrentZoom());
                } else {
                    // Used when there is no last GPS fix: a fixed point at zoom 5, independent of
                    // the stored zoom.
                    centerMap(50.0, 10.0, 5.0f);
                }
            }

            // Stored in a field so onDestroyView can cancel the update; only onLocationChanged
            // acts, re-centering at the stored zoom.
            locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    centerMap(location.getLatitude(), location.getLongitude(), locationModel.getCurrentZoom());
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };

            // A null looper delivers the callback on the calling thread's looper.
            locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, locationListener, null);
        } catch (SecurityException e) {
            Log.e(TAG, "startLocationTracking is probably not allowed", e);
        }
    }

    @Override
    public boolean onClusterItemClick(PartnerClusterItem partnerClusterItem) {
        // Remembered so the next onMapReady re-centers here instead of on the device location.
        lastVisitedPartner = partnerClusterItem.getPartner();

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.addToBackStack(null);

        PartnerDetailsFragment fragment = new PartnerDetailsFragment();
        Bundle bundle = new Bundle();
        // The partner travels to the details screen under the key "object" and must be
        // Serializable for putSerializable.
        bundle.putSerializable("object", partnerClusterItem.getPartner());
        fragment.setArguments(bundle);
        ft.replace(R.id.centralPanel, fragment);
        ft.commit();

        return true; // true to indicate that we have consumed the event
    }

    @Override
    public boolean onClusterClick(Cluster<PartnerClusterItem> partnerClusterItemCluster) {
        if (map != null) {
            // The bounds enclose every item of the tapped cluster, and the camera animates to fit
            // them with 48 passed through Utils.convertToPixels as padding.
            LatLngBounds.Builder itemAreaBuilder = LatLngBounds.builder();
            for (PartnerClusterItem item : partnerClusterItemCluster.getItems()) {
                itemAreaBuilder.include(item.getPosition());
            }
            LatLngBounds clusterBounds = itemAreaBuilder.build();
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(clusterBounds,
                    Utils.convertToPixels(getActivity(), 48))
            );
        }

        return true; // true to indicate that we have consumed the event and that we do not wish
        // for the default behavior to occur
    }
}
