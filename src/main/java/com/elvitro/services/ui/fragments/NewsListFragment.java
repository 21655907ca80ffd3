/*
 * Shows a list of news items fetched through NewsService and opens a detail screen for a tapped
 * item. onActivityCreated binds an empty NewsAdapter to the list view and requests the news with
 * this fragment as listener. The service answers through onNewsSuccess, which fills the adapter,
 * or through onNewsError, which shows an error text and schedules another request five seconds
 * later. The timer field is shared by retry and onStop, so stopping the fragment cancels a retry
 * that is still pending.
 */
package com.elvitro.services.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvitro.services.R;
import com.elvitro.services.WabcoApplication;
import com.elvitro.services.model.News;
import com.elvitro.services.service.NewsService;
import com.elvitro.services.ui.adapter.NewsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * A simple {@link BaseFragment} subclass.
 * methodes onNewsError and  onNewsSuccess are executed by NewsService
 */

public class NewsListFragment extends BaseFragment implements AdapterView.OnItemClickListener, NewsService.OnNewsReadListener {
    static final String FLURRY_MESSAGE = "News";

    /**
     * Holds the pending retry; stays null until the first load error.
     */
    private Timer timer;
    private NewsAdapter adapter;
    @Inject NewsService newsService;

    @Override protected String getFlurryMessage() {
        return FLURRY_MESSAGE;
    }
    @Override protected String getTitle() { return this.getResources().getString(R.string.topicbar_news);}
    @Override protected int getLayout() {
        return R.layout.news_list_fragment;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inject dependencies from the application component.
        WabcoApplication.component().inject(this);
    }

    @Override public void onStop() {
        super.onStop();
        // Cancels a retry that hasn't fired yet, so no reload is requested after the fragment
        // stops. The null check covers the case where no load has failed.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created before the load is requested because onNewsSuccess writes into
        // it.
        adapter = new NewsAdapter(this.getContext(), new ArrayList<>());
        ListView list = (ListView)this.getView().findViewById(R.id.newsListView);
        list.setOnItemClickListener(this);
        list.setAdapter(adapter);
        if (getActivity() != null) {
            newsService.loadNewsLimited(false, this);
        }
    }

    @Override public void onNewsError() {
        // A callback can arrive after the view is gone. In that case nothing is shown and no retry
        // is scheduled.
        if (this.getView() != null) {
            // TODO remove hardcoding of views
            TextView errorMessage = (TextView) this.getView().findViewById(R.id.networkError);
            ((ProgressBar) this.getView().findViewById(R.id.imageProgress)).setVisibility(View.GONE);
            errorMessage.setVisibility(View.VISIBLE);
            retry();
        }
    }

    private void retry() {
        // Schedule news load again in 5 secs
        final int PERIOD_TIME = 5000;
        // The timer of an earlier retry has run its task; its thread ends with it.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread, not the main thread. The fragment is passed
                    // as listener again, so a further error leads back to onNewsError and to
                    // another retry.
                    newsService.loadNewsLimited(false, NewsListFragment.this);
                }
            }, PERIOD_TIME);
    }

    @Override public void onNewsSuccess(List<News> newsList) {
        if (this.getView() != null) {
            // TODO remove hardcoding of views
            ProgressBar progress = (ProgressBar) this.getView().findViewById(R.id.imageProgress);
            progress.setVisibility(View.GONE);
            TextView errorMessage = (TextView) this.getView().findViewById(R.id.networkError);
            errorMessage.setVisibility(View.GONE);
            // The received list replaces the adapter's contents, and notifyDataSetChanged makes
            // the list view redraw with it.
            adapter.setNewsList(newsList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewsDetailFragment newsItemFrag = new NewsDetailFragment();
        Bundle bundle = new Bundle();
        // The tapped item is handed to NewsDetailFragment as a Serializable under the key
        // "newsItem"; position indexes the adapter's current list.
        bundle.putSerializable("newsItem", adapter.getItem(position));
        newsItemFrag.setArguments(bundle);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Adding the transaction to the back stack lets Back return to this list after the detail
        // screen replaces it in centralPanel.
        ft.addToBackStack(null);
        ft.replace(R.id.centralPanel, newsItemFrag);
        ft.commit();
    }
}
