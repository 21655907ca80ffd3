/*
 * Guards the two permission-gated MainActivity methods. Each WithPermissionCheck call runs its
 * method at once when the permission is already held, and otherwise requests it under that
 * method's own request code. onRequestPermissionsResult maps the code back to its method and calls
 * it only when verifyPermissions accepts the grant results. A denial or an unknown code does
 * nothing: there is no retry and no rationale shown.
 */
package com.elvitro.services.ui.activities;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

// Generated code. Do not modify!
final class MainActivityPermissionsDispatcher {
  /**
   * Codes 2 and 1 must stay distinct, because the result switch tells the two flows apart by them
   * alone.
   */
  private static final int REQUEST_STARTLOCATIONTRACKING = 2;

  private static final String[] PERMISSION_STARTLOCATIONTRACKING = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  private MainActivityPermissionsDispatcher() {
  }

  static void startLocationTrackingWithPermissionCheck(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTLOCATIONTRACKING)) {
      target.startLocationTracking();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_STARTLOCATIONTRACKING, REQUEST_STARTLOCATIONTRACKING);
    }
  }

  private static final int REQUEST_DISPATCHPICTUREINTENT = 1;

  private static final String[] PERMISSION_DISPATCHPICTUREINTENT = new String[] {"android.permission.CAMERA"};

  static void dispatchPictureIntentWithPermissionCheck(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DISPATCHPICTUREINTENT)) {
      target.dispatchPictureIntent();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_DISPATCHPICTUREINTENT, REQUEST_DISPATCHPICTUREINTENT);
    }
  }

  static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_DISPATCHPICTUREINTENT:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.dispatchPictureIntent();
      }
      break;
      case REQUEST_STARTLOCATIONTRACKING:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startLocationTracking();
      }
      break;
      default:
      break;
    }
  }
}
