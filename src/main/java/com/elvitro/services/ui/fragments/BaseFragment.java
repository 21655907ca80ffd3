/*
 * Base for the screens that sit in the central panel. onCreateView inflates a shared frame, puts
 * the subclass's layout inside it, and sets the topic bar title from getTitle. onStart and onStop
 * open and close an analytics session and log begin and end events when the subclass gives an
 * event name. Helpers show a list dialog and replace the central panel with the next screen on the
 * back stack.
 */
package com.elvitro.services.ui.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAgent;
import com.elvitro.services.R;
import com.elvitro.services.ui.widgets.WidgetTopicBar;

import java.util.List;

public abstract class BaseFragment extends Fragment {

    /**
     * The shared frame; package-private so subclasses in this package can reach it.
     */
    View rootView;
    private WidgetTopicBar topicBar;

    /**
     * A null title hides the topic bar instead of showing an empty label; nothing happens if the
     * bar was never found.
     */
    protected void updateTitle(String title) {
        if (topicBar != null) {
            if (title != null) {
                topicBar.setActivityLabel(title);
                topicBar.setVisibility(View.VISIBLE);
            } else {
                topicBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // A subclass that returns null from getFlurryMessage opts out of both the session and the
        // event logging.
        if (getFlurryMessage() != null) {
            FlurryAgent.onStartSession(getActivity(), "YOUR_FLURRY_API_KEY");
            FlurryAgent.logEvent(getFlurryMessage() + " BEGIN");
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (getFlurryMessage() != null) {
            FlurryAgent.onEndSession(getActivity());
            FlurryAgent.logEvent(getFlurryMessage() + " END");
        }
    }

    @Override
    public @NonNull View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_base, container, false);

        // With a layout of 0 the frame is returned empty, topicBar stays null and the title is
        // never set.
        if (getLayout() != 0) {
            View.inflate(getContext(), getLayout(), (FrameLayout) rootView.findViewById(R.id.fragment_container));
            topicBar = (WidgetTopicBar) rootView.findViewById(R.id.WidgetTopicBar);
            updateTitle(getTitle());
        }
        return rootView;
    }

    protected abstract int getLayout();

    protected abstract String getFlurryMessage();

    protected abstract String getTitle();

    /**
     * Builds a list dialog that can only be closed by picking an item or pressing cancel; the
     * tapped item's index is passed to itemClicked, and cancel calls canceled.
     */
    protected void createDialog(String title, List content, final MyAutoVehicleDetailFragment.ListDialogInteractionListener listDialogInteractionListener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(title);
        dialogBuilder.setCancelable(false);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, content);

        dialogBuilder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                listDialogInteractionListener.itemClicked(which);
            }
        });

        dialogBuilder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                listDialogInteractionListener.canceled();
            }
        });

        dialogBuilder.create().show();
    }

    /**
     * Adding the transaction to the back stack lets the back button, or finish below, return to
     * this screen.
     */
    protected void openNextFragment(BaseFragment fragment) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.addToBackStack(null);
        ft.replace(R.id.centralPanel, fragment);
        ft.commit();
    }

    protected void finish() {
        // Guards against calls made after the fragment has been detached.
        if (getActivity() != null)
            getActivity().getSupportFragmentManager().popBackStack();
    }
}
