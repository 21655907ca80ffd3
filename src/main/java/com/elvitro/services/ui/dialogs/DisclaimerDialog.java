/*
 * Builds a dialog that shows the disclaimer page from the app's assets in a WebView, with agree
 * and decline buttons. Agreeing passes the hosting activity to DisclaimerService. Declining
 * triggers the activity's back press.
 */
package com.elvitro.services.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;

import com.elvitro.services.R;
import com.elvitro.services.WabcoApplication;
import com.elvitro.services.service.DisclaimerService;

import javax.inject.Inject;

public class DisclaimerDialog extends DialogFragment {

    @Inject
    DisclaimerService disclaimerService;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Injection has to run before the OK listener below can use disclaimerService.
        WabcoApplication.component().inject(this);
        WebView webView = new WebView(getActivity());
        // The asset file name comes from a string resource, so changing that string changes the
        // page shown without touching this code.
        webView.loadUrl("file:///android_asset/" + getResources().getString(R.string.disclaimer_file));

        DialogInterface.OnClickListener clickListenerOk = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                disclaimerService.acceptDisclaimer(getActivity());
            }
        };

        DialogInterface.OnClickListener clickListenerCancel = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is not closed by this listener; the back press on the hosting
                // activity handles what happens next.
                getActivity().onBackPressed();
            }
        };

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setPositiveButton(getResources().getString(R.string.dialogButtonDisclaimerAgree), clickListenerOk)
                .setNegativeButton(getResources().getString(R.string.dialogButtonDisclaimerDecline), clickListenerCancel)
                .create();
        // Zero spacing on every side lets the WebView fill the dialog's content area.
        dialog.setView(webView, 0, 0, 0, 0);

        return dialog;
    }
}
