/*
 * Start screen of the original-parts check. It shows a stored e-mail address and, when the check
 * button is pressed, saves the edited address and opens the barcode scanner, asking for camera
 * permission first if needed. The permission flow runs through
 * OriginalPartsInfoFragmentPermissionsDispatcher, which calls startBarcodeScanner either at once
 * or after onRequestPermissionsResult reports a grant. A second button opens an external web page.
 */
package com.elvitro.services.ui.fragments;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elvitro.services.R;
import com.elvitro.services.WabcoApplication;
import com.elvitro.services.service.SharedPreferencesService;

import javax.inject.Inject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class OriginalPartsInfoFragment extends BaseFragment {
    static final String FLURRY_MESSAGE = "Original Parts Info";
    /**
     * Injected in onCreate. onViewCreated reads and writes through it, so injection has to happen
     * before the view is created.
     */
    @Inject SharedPreferencesService sharedPreferencesService;

    @Override protected String getFlurryMessage() {
        return FLURRY_MESSAGE;
    }
    @Override
    protected String getTitle() { return this.getResources().getString(R.string.topicbar_original_parts);}
    @Override protected int getLayout() {
        return R.layout.original_parts_info_fragment;
    }
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WabcoApplication.component().inject(this);
    }
    @Override public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // TODO remove hardcoding of views
        Button checkNow = (Button) view.findViewById(R.id.originalPartsInfoCheckButton);
        Button moreInfo = (Button) view.findViewById(R.id.originalPartsInfoMoreInfo);
        final EditText email = (EditText) view.findViewById(R.id.originalPartsInfoEmail);

        // The field is prefilled from the saved value each time the view is created.
        email.setText(sharedPreferencesService.loadOriginalPartsUserEmail(getActivity()));
        checkNow.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The address is saved before the scanner starts, so it is stored even if the
                // camera permission is then refused.
                sharedPreferencesService.saveOriginalPartsUserEmail(getActivity(), email.getText().toString());
                OriginalPartsInfoFragmentPermissionsDispatcher.startBarcodeScannerWithPermissionCheck(OriginalPartsInfoFragment.this);
            }
        });
        moreInfo.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // ACTION_VIEW hands the page to another app that can show it; this fragment stays
                // where it is.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/api/genuine.parts"));
                getActivity().startActivity(i);
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result here is what starts the scanner once the user grants the camera.
        OriginalPartsInfoFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    //TODO: check if the camera is available
    @NeedsPermission(Manifest.permission.CAMERA)
    public void startBarcodeScanner() {
        // The scanner replaces this screen in centralPanel without a back stack entry, unlike the
        // other transitions in these fragments.
        getFragmentManager().beginTransaction().replace(R.id.centralPanel, new BarcodeCaptureFragment()).commit();
    }

}
