/*
 * Gates startBarcodeScanner behind the camera permission. When the permission is already held, the
 * scanner runs at once; otherwise the permission is requested under request code 3, and the
 * scanner runs when that result comes back granted. A refusal or any other request code does
 * nothing.
 */
package com.elvitro.services.ui.fragments;

import permissions.dispatcher.PermissionUtils;

final class OriginalPartsInfoFragmentPermissionsDispatcher {
  /**
   * Ties the permission request to its answer in onRequestPermissionsResult.
   */
  private static final int REQUEST_STARTBARCODESCANNER = 3;

  private static final String[] PERMISSION_STARTBARCODESCANNER = new String[] {"android.permission.CAMERA"};

  private OriginalPartsInfoFragmentPermissionsDispatcher() {
  }

  static void startBarcodeScannerWithPermissionCheck(OriginalPartsInfoFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTBARCODESCANNER)) {
      target.startBarcodeScanner();
    } else {
      target.requestPermissions(PERMISSION_STARTBARCODESCANNER, REQUEST_STARTBARCODESCANNER);
    }
  }

  static void onRequestPermissionsResult(OriginalPartsInfoFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTBARCODESCANNER:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startBarcodeScanner();
      }
      break;
      default:
      break;
    }
  }
}
