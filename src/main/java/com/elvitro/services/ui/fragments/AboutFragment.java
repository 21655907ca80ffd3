/*
 * Shows the about screen inside the shared base frame, with its title from a string resource, and
 * makes links in the about text open when tapped.
 */
package com.elvitro.services.ui.fragments;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.elvitro.services.R;

public class AboutFragment extends BaseFragment {

    /**
     * Event name the base class logs as "About BEGIN" on start and "About END" on stop.
     */
    static final protected String FLURRY_MESSAGE = "About";

    public AboutFragment() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView aboutText = (TextView) getView().findViewById(R.id.textViewAbout);
        // Without a movement method, links in the text would show but not react to taps.
        aboutText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected String getFlurryMessage() {
        return FLURRY_MESSAGE;
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.topicbar_about);
    }

    @Override
    protected int getLayout() {
        return R.layout.about_fragment;
    }
}
