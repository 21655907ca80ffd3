/*
 * Declares one Retrofit GET of news/ with language, lat and long query values; Retrofit leaves out
 * any null one.
 */
package com.elvitro.services.service;

import com.elvitro.services.model.News;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NewsBackendApi {
    @GET("news/")
    Call<List<News>> getNews(@Query("language") String lang, @Query("lat") Double lat, @Query("long") Double lng);
}
