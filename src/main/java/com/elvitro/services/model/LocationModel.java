package com.elvitro.services.model;

import android.location.Location;

import javax.inject.Singleton;

/**
 * holds informations to map data and location data. this state has to be
 * preserved even if a configuration change (e.g. a screen rotation) occurs,
 * hence we introduce a singleton to provide access to this data even after such
 * a change.
 * 
 * 
 */
@Singleton
public class LocationModel {

	/**
	 * initial map zoom level
	 */
	public static final float DEFAULT_ZOOM = 8.0f;

	/**
	 * zoom level threshold for showing markers
	 */
	public static final float MAX_ZOOM_SHOWING_MARKERS = 6.5f;

	/**
	 * Null until a zoom is set. It stays a boxed Float so that "never set" can be told apart from
	 * any real zoom level.
	 */
	private Float currentZoom;

	/**
	 * the last known location from the user
	 */
	private Location lastLocation = null;

	/**
	 * is (potentially) opened on rotation to re-request GPS activation. hence
	 * this variable has to be stored.
	 */
	private boolean activateGpsDialogShown = false;

	// Constructor ------------------------------------------------------

	public LocationModel() {
		super();
	}

	// Sets and Gets ----------------------------------------------------

	public Float getCurrentZoom() {
		// A null zoom, whether never set or set to null, reads as DEFAULT_ZOOM, which is 8.0.
		if (null == currentZoom) return DEFAULT_ZOOM;
		return currentZoom;
	}

	public void setCurrentZoom(Float currentZoom) {
		this.currentZoom = currentZoom;
	}

	/**
	 * Null until a location has been stored.
	 */
	public Location getLastLocation() {
		return lastLocation;
	}

	public void setLastLocation(Location lastLocation) {
		this.lastLocation = lastLocation;
	}

	/**
	 * Kept here so that a screen rotation can tell whether the GPS dialog had been open.
	 */
	public boolean isActivateGpsDialogShown() {
		return activateGpsDialogShown;
	}

	public void setActivateGpsDialogShown(boolean activateGpsDialogShown) {
		this.activateGpsDialogShown = activateGpsDialogShown;
	}

}
