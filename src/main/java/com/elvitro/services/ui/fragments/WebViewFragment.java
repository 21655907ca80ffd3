package com.elvitro.services.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvitro.services.R;

/**
 * Shows a web page inside the app. The title is the analytics name, titleRes the topic bar text.
 */
public class WebViewFragment extends BaseFragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_TITLE_RES = "title_res";
    private static final String ARG_URL = "url";

    public static WebViewFragment newInstance(String title, int titleRes, String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_TITLE_RES, titleRes);
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getFlurryMessage() {
        return getArguments().getString(ARG_TITLE);
    }

    @Override
    protected String getTitle() {
        return getResources().getString(getArguments().getInt(ARG_TITLE_RES));
    }

    @Override
    protected int getLayout() {
        return R.layout.web_view_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        WebView webView = (WebView) view.findViewById(R.id.webView);
        // The page is a form that runs scripts; the client keeps its links inside this view
        // instead of handing them to the browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString(ARG_URL));
    }
}
