/*
 * Shows one news item taken from the arguments under the key newsItem: its title, content,
 * formatted date and image. onActivityCreated reads the serialized News, looks up the views in the
 * inflated layout and fills them. Picasso loads the image resized to 500 by 350 pixels, and the
 * progress bar is hidden right after that load starts.
 */
package com.elvitro.services.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elvitro.services.R;
import com.elvitro.services.model.News;
import com.elvitro.services.util.Utils;

public class NewsDetailFragment extends BaseFragment {
    static final String FLURRY_MESSAGE = "News Item";

    @Override
    protected String getFlurryMessage() {
        return FLURRY_MESSAGE;
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.topicbar_news);
    }
    
    @Override
    protected int getLayout() {
        return R.layout.news_detail_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The argument must be set before the fragment is shown; NewsInPagerFragment does this
        // with the News it displays.
        News currentObj = (News)getArguments().getSerializable("newsItem");
        TextView title = (TextView)getView().findViewById(R.id.newsTitle);
        TextView subtitle = (TextView)getView().findViewById(R.id.newsSubtitle);
        TextView date = (TextView)getView().findViewById(R.id.newsDate);
        ProgressBar spin = (ProgressBar)getView().findViewById(R.id.imageProgress);
        ImageView image = (ImageView)getView().findViewById(R.id.newsImage);

        title.setText(currentObj.getTitle());
        subtitle.setText(currentObj.getContent());
        date.setText(Utils.parseDate(currentObj.getDate()));

        Picasso.with(getActivity()).load(currentObj.getImageUrl()).resize(500, 350).into(image);
        spin.setVisibility(View.GONE);
    }
}
