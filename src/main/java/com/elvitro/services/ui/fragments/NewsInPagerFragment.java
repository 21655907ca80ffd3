/*
 * Shows one news item as a page, chosen by the index that newInstance stores in its arguments.
 * Injection happens in onCreate. Each onResume asks NewsService for the limited news list with
 * this fragment as listener, and onNewsSuccess fills the title, shortened content, date and image
 * from the entry at that index and keeps the entry in currentObject. A tap on the page opens
 * NewsDetailFragment with that entry, while a failed load leaves the page unchanged.
 */
package com.elvitro.services.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elvitro.services.R;
import com.elvitro.services.WabcoApplication;
import com.elvitro.services.model.News;
import com.elvitro.services.service.NewsService;
import com.elvitro.services.util.Utils;

import java.util.List;

import javax.inject.Inject;

public class NewsInPagerFragment extends BaseFragment implements NewsService.OnNewsReadListener {
    @Inject
    NewsService newsService;

    /**
     * This stays null until the first successful load, and the click handler checks it to decide
     * whether a tap does anything.
     */
    private News currentObject = null;

    public static NewsInPagerFragment newInstance(int position) {
        NewsInPagerFragment f = new NewsInPagerFragment();
        Bundle bdl = new Bundle(1);
        bdl.putInt("index", position);
        f.setArguments(bdl);
        return f;
    }

    @Override
    protected String getFlurryMessage() {
        return null;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.element_news_at_pager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WabcoApplication.component().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first argument is passed as true. The result arrives through onNewsSuccess or
        // onNewsError on this fragment.
        newsService.loadNewsLimited(true, this);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tapping the page opens the detail screen in centralPanel and adds a back stack entry, so
        // back returns here. Before the news arrives currentObject is still null, and a tap does
        // nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentObject == null) {
                    return;
                }
                NewsDetailFragment newsItemFrag = new NewsDetailFragment();
                Bundle args = new Bundle();
                args.putSerializable("newsItem", currentObject);
                newsItemFrag.setArguments(args);
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.addToBackStack(null);
                ft.replace(R.id.centralPanel, newsItemFrag);
                ft.commit();
            }
        });
    }

    @Override
    public void onNewsSuccess(List<News> newsList) {
        // The answer can arrive after the fragment has been detached or its view destroyed. In
        // that case the list is ignored and currentObject keeps its previous value.
        if(getActivity() != null && getView() != null) {
            TextView title = (TextView)getView().findViewById(R.id.newsTitle);
            TextView subtitle = (TextView)getView().findViewById(R.id.newsSubtitle);
            TextView date = (TextView)getView().findViewById(R.id.newsDate);
            ImageView image = (ImageView)getView().findViewById(R.id.newsImage);
            // For example, a fragment made with newInstance(2) shows newsList.get(2), the third
            // entry.
            int objNumber = getArguments().getInt("index");
            currentObject = newsList.get(objNumber);

            title.setText(newsList.get(objNumber).getTitle());
            // Only the page shows the content shortened by Utils.titleCut; the detail screen gets
            // the full item.
            subtitle.setText(Utils.titleCut(newsList.get(objNumber).getContent()));
            date.setText(Utils.parseDate(newsList.get(objNumber).getDate()));

            Picasso.with(getActivity()).load(newsList.get(objNumber).getImageUrl()).into(image);
        }
    }
    @Override
    public void onNewsError() {}
}
