package com.elvitro.services.service;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.elvitro.services.WabcoApplication;
import com.elvitro.services.model.LocationModel;
import com.elvitro.services.model.News;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * This class is responsible for downloading the news from the
 * services backend.
 */
@Singleton
public class NewsService {
    /**
     * Static, so every NewsService instance shares it. A limited load sets it to the number of
     * items handed out, and size() returns it.
     */
    private static int size;
    /**
     * Static timestamp in milliseconds. Zero means no successful fetch yet, which makes
     * itsTimeToRefreshNews() return true.
     */
    private static long lastTimeNewsRefreshed = 0;
    /**
     * Replaced by the response body after each successful fetch, then sorted newest first. Until
     * then the zero timestamp forces a fetch.
     */
    private List<News> newsList = Collections.emptyList();       // cached news list

    @Inject
    LocationModel locationModel;


    private final NewsBackendApi newsBackendApi;

    /**
     * Create a news service using a Retrofit interface bound to the
     * service backend.
     */
    public NewsService() {
        // Injection has to come first because loadNewsLimited reads locationModel.
        WabcoApplication.component().inject(this);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("services.url", "https://services.example/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                // Retrofit picks the main thread by itself only on Dalvik; the listeners touch views.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();

        newsBackendApi = retrofit.create(NewsBackendApi.class);
    }

    /**
     * Retrieves the news asynchronously.
     *
     * @param limitTo5 Whether to limit the number of news to 5
     * @param onNewsReadListener The listener results are passed to
     */
    public void loadNewsLimited(boolean limitTo5, final OnNewsReadListener onNewsReadListener) {
        // This copy is handed out instead of subList, so the listener never holds a view backed by
        // the cached list.
        final ArrayList<News> limitedNewsList = new ArrayList<>();

        //Check if news are loaded recently
        if (newsList != null && !itsTimeToRefreshNews()) {
            if (limitTo5) {
                // min keeps subList in range: 3 cached items give 3, and 12 give 5.
                size = Math.min(newsList.size(), 5);
                limitedNewsList.addAll(newsList.subList(0, size));
                onNewsReadListener.onNewsSuccess(limitedNewsList);
            } else {
                onNewsReadListener.onNewsSuccess(newsList);
            }
        } else {
            // Lower-cased language code of the device locale, sent with the request.
            String language = Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault());
            final Location location = locationModel.getLastLocation();
            Call<List<News>> call;
            // Without a last known location, null latitude and longitude are passed.
            if(location == null)
                call = newsBackendApi.getNews(language, null, null);
            else
                call = newsBackendApi.getNews(language, location.getLatitude(), location.getLongitude());

            // Only a successful response updates the cache and timestamp. Errors leave both
            // unchanged, so the next call fetches again.
            call.enqueue(new Callback<List<News>>() {
                @Override
                public void onResponse(Call<List<News>> call, Response<List<News>> response) {
                    if (response.isSuccessful()) {
                        Calendar cal = Calendar.getInstance();
                        // Taken when the response arrives. The 30-minute cache window starts here.
                        lastTimeNewsRefreshed = cal.getTimeInMillis();

                        newsList = response.body();

                        // Sorts in place by descending date (rhs compared to lhs), which gives the
                        // latest-first order the listener expects.
                        Collections.sort(newsList, new Comparator<News>() {
                            @Override
                            public int compare(News lhs, News rhs) {
                                return rhs.getDate().compareTo(lhs.getDate());
                            }
                        });
                        if (limitTo5) {
                            size = Math.min(newsList.size(), 5);
                            limitedNewsList.addAll(newsList.subList(0,size));
                            onNewsReadListener.onNewsSuccess(limitedNewsList);
                        } else {
                            onNewsReadListener.onNewsSuccess(newsList);
                        }
                    }
                    else
                        onNewsReadListener.onNewsError();
                }

                @Override
                public void onFailure(Call<List<News>> call, Throwable t) {
                    onNewsReadListener.onNewsError();
                }
            });
        }
    }

    /**
     * return true if the news were never retrieved or retrieved more than 30 minutes ago
     */
    private boolean itsTimeToRefreshNews() {
        if (lastTimeNewsRefreshed == 0) {
            return true;
        }
        Calendar cal = Calendar.getInstance();
        long now = cal.getTimeInMillis();
        // 30 * 60 * 1000 = 1,800,000 ms. Exactly 30 minutes still counts as fresh, because the
        // test is strictly greater.
        return (now - lastTimeNewsRefreshed > 30 * 60 * 1000);
    }

    /**
    * Returns the size of the last limited news list.
    */
    public int size() {
        // Zero until the first limited load. Unlimited loads never change it.
        return size;
    }

    /** Defines a callback for the result of loadNewsLimited */
    public interface OnNewsReadListener {
        /** The news listed here, latest news first */
        void onNewsSuccess(List<News> newsList);

        /**
         * Called both for a non-successful HTTP response and for a transport failure.
         */
        void onNewsError();
    }
}
