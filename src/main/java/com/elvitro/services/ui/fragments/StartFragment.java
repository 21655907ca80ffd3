/*
 * Shows the start page: a pager of news items with a page indicator, and optional social media
 * buttons. ButterKnife binds views and resource values in onCreateView and releases them in
 * onDestroyView. The news and menu services are injected in onCreate, before either is used. Each
 * onStart loads news with this fragment as listener. Success shows the pager and indicator.
 * Failure shows the network error views and, if the fragment is started, schedules another load
 * five seconds later on a Timer, which onStop cancels.
 */
package com.elvitro.services.ui.fragments;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindBool;
import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.viewpagerindicator.CirclePageIndicator;
import com.elvitro.services.R;
import com.elvitro.services.WabcoApplication;
import com.elvitro.services.model.News;
import com.elvitro.services.service.MenuService;
import com.elvitro.services.service.NewsService;
import com.elvitro.services.ui.adapter.MyPagerAdapter;
import com.elvitro.services.util.CommandFacebook;
import com.elvitro.services.util.CommandGooglePlus;
import com.elvitro.services.util.CommandTwitter;
import com.elvitro.services.util.CommandYoutube;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class StartFragment extends BaseFragment implements NewsService.OnNewsReadListener {

    static final String FLURRY_MESSAGE = "Start";
    /**
     * Only one retry timer is kept; retry cancels the previous one before making a new one.
     */
    private Timer timer;
    /**
     * Set in onCreateView; onDestroyView calls unbind on it to release the bound views.
     */
    Unbinder unbinder;

    @BindView(R.id.WidgetNews)
    ViewPager pager;

    @BindView(R.id.startSocialFacebook)
    ImageView socialFacebook;
    @BindView(R.id.startSocialGoogle)
    ImageView socialGoogle;
    @BindView(R.id.startSocialTwitter)
    ImageView socialTwitter;
    @BindView(R.id.startSocialYoutube)
    ImageView socialYoutube;

    /**
     * Resource flag read at bind time; false hides the whole social media block instead of wiring
     * the buttons.
     */
    @BindBool(R.bool.has_social_buttons)
    boolean hasSocialButtons;

    @BindColor(R.color.WHITE)
    int colorWhite;

    @BindColor(R.color.DARK_GREY_1)
    int colorDarkGrey1;

    @Inject
    NewsService newsService;

    @Inject
    MenuService menuService;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView and onStart, which use menuService and newsService.
        WabcoApplication.component().inject(this);
    }

    @Override
    protected String getFlurryMessage() {
        return FLURRY_MESSAGE;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.start_fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        newsService.loadNewsLimited(true, this);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancels only a pending retry. A load already in flight can still call back later, which
        // is why the callbacks check the activity and view, and a retry waits for the next onStart.
        if (timer != null)
            timer.cancel();
    }

    @Override
    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Runs each time the view is created, before the base class inflates the layout.
        menuService.loadButtonsData(getActivity());
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Bound fields stay null until this call; onActivityCreated and the news callbacks read
        // them after it.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);

        if (getActivity() != null) {

            if (hasSocialButtons) {
                socialFacebook.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap builds a new command for the current activity and runs it.
                        new CommandFacebook(getActivity()).execute();
                    }
                });
                socialYoutube.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new CommandYoutube(getActivity()).execute();
                    }
                });
                socialTwitter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new CommandTwitter(getActivity()).execute();
                    }
                });
                socialGoogle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new CommandGooglePlus(getActivity()).execute();
                    }
                });
            } else {
                getActivity().findViewById(R.id.startSocialMedia).setVisibility(View.GONE);
            }
            // Only the height value is copied into the container's params, so a later change to
            // the scroll view's params is not followed.
            ViewGroup.LayoutParams layoutParams = getActivity().findViewById(R.id.startScrollView).getLayoutParams();
            RelativeLayout scrollViewContainer = (RelativeLayout) getActivity().findViewById(R.id.startScrollViewContainer);
            scrollViewContainer.getLayoutParams().height = layoutParams.height;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; a second unbind throws, because the binding drops its target on
        // the first call.
        unbinder.unbind();
    }

    @Override
    public void onNewsError() {

        // A callback arriving without a view is ignored, and no retry is scheduled, so retries
        // stop once the view is gone. While stopped, onStart loads again instead of a retry.
        if (getActivity() != null && getView() != null) {
            TextView networkErrorMessage = (TextView) getActivity().findViewById(R.id.networkError);
            ImageView networkErrorImage = (ImageView) getActivity().findViewById(R.id.networkErrorImage);

            // The error views are shown, and a retry is considered, only when the error image
            // exists in the activity's layout.
            if (networkErrorImage != null) {

                networkErrorMessage.setVisibility(View.VISIBLE);
                networkErrorImage.setVisibility(View.VISIBLE);

                CirclePageIndicator circleIndicator = (CirclePageIndicator) getView().findViewById(R.id.pagerIndicator);
                circleIndicator.setVisibility(View.GONE);
                pager.setVisibility(View.GONE);

                // isAtLeast(STARTED) also holds while resumed, so errors while the page is visible
                // keep scheduling retries.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    retry();
                }
            }
        }
    }

    private void retry() {

        // The timer of an earlier retry has run its task; its thread ends with it.
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        // 5000 ms, so a failed load is tried again about five seconds later.
        long delay = 5000L;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the Timer's own background thread, not on the UI thread.
                newsService.loadNewsLimited(true, StartFragment.this);
            }
        }, delay);
    }

    @Override
    public void onNewsSuccess(List<News> newsList) {
        if (getActivity() != null && getView() != null) {
            TextView networkErrorMessage = (TextView) getActivity().findViewById(R.id.networkError);
            ImageView networkErrorImage = (ImageView) getActivity().findViewById(R.id.networkErrorImage);

            // INVISIBLE keeps the error views' space in the layout, unlike the GONE used for the
            // pager on error.
            networkErrorMessage.setVisibility(View.INVISIBLE);
            networkErrorImage.setVisibility(View.INVISIBLE);

            CirclePageIndicator circleIndicator = (CirclePageIndicator) getView().findViewById(R.id.pagerIndicator);
            circleIndicator.setVisibility(View.VISIBLE);
            pager.setVisibility(View.VISIBLE);

            // The adapter is made only on the first success, with that list's size; later
            // successes keep the same adapter and do not pass it a new size.
            if (pager.getAdapter() == null) {
                MyPagerAdapter pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), newsList.size());
                pager.setAdapter(pagerAdapter);
            }

            // Keeps up to five pages on each side of the current one alive off screen.
            pager.setOffscreenPageLimit(5);
            // The indicator is attached and styled again on every success.
            circleIndicator.setViewPager(pager);
            circleIndicator.setFillColor(colorWhite);
            circleIndicator.setPageColor(colorDarkGrey1);
            circleIndicator.setStrokeWidth(3);
            circleIndicator.setStrokeColor(colorDarkGrey1);
        }
    }
}
