/*
 * Runs startLocationTracking directly when ACCESS_FINE_LOCATION is already held; otherwise it
 * requests the permission and keeps the call's argument in a static pending request until the
 * result arrives. The fragment forwards onRequestPermissionsResult here, a grant for request code
 * 0 replays the pending call, and any result for that code clears it. The pending request holds
 * the fragment only weakly, so a fragment that has since been collected is skipped.
 */
package com.elvitro.services.ui.fragments;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class LocationFinderFragmentPermissionsDispatcher {

	private LocationFinderFragmentPermissionsDispatcher() {
	}

    private static final int REQUEST_STARTLOCATIONTRACKING = 0;

    private static final String[] PERMISSION_STARTLOCATIONTRACKING = new String[] {"android.permission.ACCESS_FINE_LOCATION"};


    /**
     * Static and shared by all fragment instances; a second request made before a result arrives
     * replaces the first one.
     */
    private static GrantableRequest PENDING_STARTLOCATIONTRACKING;

    static void startLocationTrackingWithPermissionCheck(LocationFinderFragment target, boolean needsMapLocation) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTLOCATIONTRACKING)) {
            target.startLocationTracking(needsMapLocation);
        } else {
            PENDING_STARTLOCATIONTRACKING = new LocationFinderFragmentStartLocationTrackingPermissionRequest(target, needsMapLocation);
            target.requestPermissions(PERMISSION_STARTLOCATIONTRACKING, REQUEST_STARTLOCATIONTRACKING);
        }
    }

	static void onRequestPermissionsResult(LocationFinderFragment target, int requestCode, int[] grantResults) {
		switch (requestCode) {
		case REQUEST_STARTLOCATIONTRACKING:
			if (PermissionUtils.verifyPermissions(grantResults) && PENDING_STARTLOCATIONTRACKING != null) {
                PENDING_STARTLOCATIONTRACKING.grant();
			}
            // Cleared on denial too, so an old request is never replayed by a later result.
            PENDING_STARTLOCATIONTRACKING = null;
			break;
		default:
			break;
		}
	}

    private static final class LocationFinderFragmentStartLocationTrackingPermissionRequest implements GrantableRequest {

        private final WeakReference<LocationFinderFragment> weakTarget;

        /**
         * The argument of the deferred call, passed unchanged to startLocationTracking when the
         * permission is granted.
         */
        private final boolean needsMapLocation;

        private LocationFinderFragmentStartLocationTrackingPermissionRequest(LocationFinderFragment target, boolean needsMapLocation) {
            this.weakTarget = new WeakReference<>(target);
            this.needsMapLocation = needsMapLocation;
        }

        @Override
        public void proceed() {
            LocationFinderFragment target = weakTarget.get();
            // Proceeding re-issues the same request code, so its result comes back through
            // onRequestPermissionsResult as before.
            if (target == null) return;
            target.requestPermissions(PERMISSION_STARTLOCATIONTRACKING, REQUEST_STARTLOCATIONTRACKING);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            LocationFinderFragment target = weakTarget.get();
            if (target == null) return;
            target.startLocationTracking(needsMapLocation);
        }
    }
}
