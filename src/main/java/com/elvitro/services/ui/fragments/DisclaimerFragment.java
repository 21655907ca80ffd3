/*
 * Shows the disclaimer text from a bundled asset in a web view, with the time it was accepted
 * below it. The service that supplies the acceptance time is injected in onCreate, which the
 * framework calls before onViewCreated reads from it.
 */
package com.elvitro.services.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvitro.services.R;
import com.elvitro.services.WabcoApplication;
import com.elvitro.services.service.DisclaimerService;

import javax.inject.Inject;

public class DisclaimerFragment extends BaseFragment {
    /**
     * Passed to the base class as the analytics event name.
     */
    static final String FLURRY_MESSAGE = "Disclaimer";

    @Inject
    DisclaimerService disclaimerService;

    @Override
    protected String getFlurryMessage() {
        return FLURRY_MESSAGE;
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.topicbar_disclaimer);
    }

    @Override
    protected int getLayout() {
        return R.layout.disclaimer_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onViewCreated, since that method calls disclaimerService.
        WabcoApplication.component().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Looked up through the activity rather than the fragment's own view, so the web view is
        // found anywhere in the activity's hierarchy.
        WebView webView = (WebView) getActivity().findViewById(R.id.webViewDisclaimer);
        // The asset file name comes from a string resource.
        webView.loadUrl("file:///android_asset/" + getResources().getString(R.string.disclaimer_file));

        TextView acceptedOn = (TextView) getView().findViewById(R.id.textViewDisclaimerAcceptedOn);
        // The label and the acceptance value returned by the service are joined with one space.
        acceptedOn.setText(getResources().getString(R.string.disclaimer_accepted) + " " + disclaimerService.whenIsDisclaimerAccepted(getActivity()));
    }
}
