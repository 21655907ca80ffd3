/*
 * Supplies the dependency graph's objects: the application doubles as the Context, the vehicle,
 * attribute and generic-attribute collections are built empty on every request, and the models and
 * services are made once per component. The Picasso provider takes the shared MyAutoModel and
 * wires in AuthDownloader. AuthDownloader reads the model's token on each image load, so a token
 * set after Picasso was built still reaches later downloads. It sends each request itself over
 * OkHttp and turns a failed HTTP status into Picasso's ResponseException.
 */
package com.elvitro.services;

import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;
import com.elvitro.services.model.GenericVehicleAttribute;
import com.elvitro.services.model.LocationModel;
import com.elvitro.services.model.MyAutoModel;
import com.elvitro.services.model.Vehicle;
import com.elvitro.services.model.VehicleAttribute;
import com.elvitro.services.service.CredentialsService;
import com.elvitro.services.service.DisclaimerService;
import com.elvitro.services.service.MenuService;
import com.elvitro.services.service.MyAutoBackendService;
import com.elvitro.services.service.NewsService;
import com.elvitro.services.service.PartnerBookmarksService;
import com.elvitro.services.service.PartnersJsonService;
import com.elvitro.services.service.SharedPreferencesService;
import com.elvitro.services.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Dagger module of the app. The collections and the Context are unscoped, everything else is one
 * instance per component.
 */
@Module
public class AppModule {

    /**
     * Returned as the Context, and handed to CredentialsService and to the Picasso builder.
     */
    private final WabcoApplication application;

    public AppModule(WabcoApplication application) {
        this.application = application;
    }

    @Provides
    Context provideContext() {
        return application;
    }

    @Provides
    SparseArray<Vehicle> provideVehicles() {
        // Unscoped, so each injection gets its own empty array and no two injecting classes share
        // the same vehicles.
        return new SparseArray<>();
    }

    @Provides
    SparseArray<VehicleAttribute> provideAttributes() {
        return new SparseArray<>();
    }

    @Provides
    List<GenericVehicleAttribute> provideGenericAttributes() {
        return new ArrayList<>();
    }

    @Provides
    @Singleton
    MyAutoModel provideMyAutoModel() {
        return new MyAutoModel();
    }

    @Provides
    @Singleton
    MyAutoBackendService provideBackendService() {
        return new MyAutoBackendService();
    }

    @Provides
    @Singleton
    CredentialsService provideCredentialService() {
        return new CredentialsService(application);
    }

    /**
     * Picasso for the backend's images: every download carries the same Basic authorization as
     * the backend requests, read from the model at the time of the download.
     */
    @Provides
    @Singleton
    Picasso provideConfiguredPicasso(final MyAutoModel myAutoModel) {
        // Picasso is a singleton here, so this single downloader and its single OkHttpClient serve
        // every image the app loads through Picasso.
        return new Picasso.Builder(application)
                .downloader(new AuthDownloader(myAutoModel))
                .build();
    }

    @Provides
    @Singleton
    LocationModel provideLocationModel() {
        return new LocationModel();
    }

    @Provides
    @Singleton
    DisclaimerService provideDisclaimerService() {
        return new DisclaimerService();
    }

    @Provides
    @Singleton
    MenuService provideMenuService() {
        return new MenuService();
    }

    @Provides
    @Singleton
    Utils provideUtils() {
        return new Utils();
    }

    @Provides
    @Singleton
    NewsService provideNewsService() {
        return new NewsService();
    }

    @Provides
    @Singleton
    PartnerBookmarksService providePartnerBookmarkService() {
        return new PartnerBookmarksService();
    }

    @Provides
    @Singleton
    PartnersJsonService providePartnerJsonService() {
        return new PartnersJsonService();
    }

    @Provides
    @Singleton
    SharedPreferencesService provideSharedPreferencesService() {
        return new SharedPreferencesService();
    }

    /**
     * Picasso downloader over okhttp3 that adds the backend's Authorization header.
     */
    private static class AuthDownloader implements Downloader {

        /**
         * Created with the downloader, so one client serves every request the downloader sends.
         */
        private final OkHttpClient client = new OkHttpClient();
        private final MyAutoModel myAutoModel;

        AuthDownloader(MyAutoModel myAutoModel) {
            this.myAutoModel = myAutoModel;
        }

        @Override
        public Response load(Uri uri, int networkPolicy) throws IOException {
            // The token is read at request time rather than when Picasso is built.
            Request request = new Request.Builder()
                    .url(uri.toString())
                    .addHeader("Authorization", "Basic " + myAutoModel.getToken())
                    .build();
            okhttp3.Response response = client.newCall(request).execute();
            // The response is closed before throwing because its body will not be read. A 404 with
            // message "Not Found" yields "404 Not Found", and the code travels with the exception.
            if (!response.isSuccessful()) {
                response.close();
                throw new ResponseException(response.code() + " " + response.message(),
                        networkPolicy, response.code());
            }
            // The false flag marks the image as loaded from the network, not from cache. The body
            // stream stays open for Picasso to read, and the length is whatever OkHttp reports.
            return new Response(response.body().byteStream(), false,
                    response.body().contentLength());
        }

        @Override
        public void shutdown() {
        }
    }
}
