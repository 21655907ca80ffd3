/*
 * Dialog that lists the vehicle platforms from the injected model, titled by the list type passed
 * to newInstance. The type is kept in the arguments bundle so it survives the fragment being
 * recreated, and it is read back in onCreate. The hosting activity is cast to the interaction
 * handler on attach and released on detach.
 */
package com.elvitro.services.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.elvitro.services.WabcoApplication;
import com.elvitro.services.model.MyAutoModel;

import javax.inject.Inject;

/**
 * Use the {@link ListDialogFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ListDialogFragment extends DialogFragment {
    public static final int TYPE_PLATFORM = 0;
    public static final int TYPE_MANUFACTURER = 1;
    /**
     * Bundle key under which newInstance stores the list type.
     */
    private static final String ARGS_TYPE = "type";

    private static final String TAG = ListDialogFragment.class.getSimpleName();
    @Inject
    MyAutoModel myAutoModel;
    /**
     * Stays null if the activity does not implement the interface, since the failed cast is only
     * logged.
     */
    protected OnListDialogInteractionHandler onListDialogInteractionHandler;
    private int listType;

    public ListDialogFragment() {
        // Injection happens in the constructor, so myAutoModel is set before onCreateDialog builds
        // the adapter.
        WabcoApplication.component().inject(this);
    }

    public static ListDialogFragment newInstance(int type) {
        ListDialogFragment listDialogFragment = new ListDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARGS_TYPE, type);
        // Stored as arguments rather than in a field because the framework restores arguments when
        // it recreates the fragment.
        listDialogFragment.setArguments(args);
        return listDialogFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            onListDialogInteractionHandler = (OnListDialogInteractionHandler) activity;
        } catch (ClassCastException e) {
            Log.e(TAG, "attached activity does not implement necessary interfaces");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops the dialog from holding on to a detached activity.
        onListDialogInteractionHandler = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no type was stored, the list is treated as the manufacturer type.
        listType = getArguments().getInt(ARGS_TYPE, TYPE_MANUFACTURER);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(getTitle());
        dialogBuilder.setCancelable(false);

        dialogBuilder.setAdapter(getAdapter(), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        dialogBuilder.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing
            }
        });

        return dialogBuilder.create();
    }

    private String getTitle() {
        // Only the platform type gets a title; every other type gets an empty one.
        return (listType == ListDialogFragment.TYPE_PLATFORM) ? "Platform" : "";
    }

    private ListAdapter getAdapter() {
        // The list items are whatever the model returns for vehicle platforms, drawn as single
        // text lines.
        return new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, myAutoModel.getVehiclePlatforms());
    }

    public interface OnListDialogInteractionHandler {
        ArrayAdapter getListDialogAdapter(int type);

        void selectEntry(String entry);
    }
}
