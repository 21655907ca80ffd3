/*
 * Builds an alert telling the user that GPS is off. Yes starts the system location-settings
 * screen; No has no listener, so the button only closes the dialog.
 */
package com.elvitro.services.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;

import com.elvitro.services.R;

/**
 * Tells that GPS is off and offers to open the system's location settings. No just closes it.
 */
public class ActivateGpsDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogInterface.OnClickListener clickListenerOk = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Launched from the fragment. The dialog closes itself after the button press, so
                // nothing here dismisses it.
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        };

        // All three texts are read from resources each time the dialog is created.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getResources().getString(R.string.dialogMessageActivateGps))
                .setPositiveButton(getResources().getString(R.string.global_yes), clickListenerOk)
                .setNegativeButton(getResources().getString(R.string.global_no), null)
                .create();
    }
}
