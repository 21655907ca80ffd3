/*
 * Fills the three injected fields of MyAutoVehicleDetailFragment (its model, Picasso image loader
 * and backend service) from Dagger providers. The constructor and create only store the providers.
 * Each injectMembers call then takes one value from each provider and hands it to a static setter,
 * which assigns the package-visible field directly. The static setters can also be called on their
 * own to set a single field.
 */
package com.elvitro.services.ui.fragments;

import com.squareup.picasso.Picasso;
import com.elvitro.services.model.MyAutoModel;
import com.elvitro.services.service.MyAutoBackendService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyAutoVehicleDetailFragment_MembersInjector implements MembersInjector<MyAutoVehicleDetailFragment> {
    private final Provider<MyAutoModel> myAutoModelProvider;

    private final Provider<Picasso> picassoProvider;

    private final Provider<MyAutoBackendService> myAutoBackendServiceProvider;

    public MyAutoVehicleDetailFragment_MembersInjector(Provider<MyAutoModel> myAutoModelProvider, Provider<Picasso> picassoProvider, Provider<MyAutoBackendService> myAutoBackendServiceProvider) {
        this.myAutoModelProvider = myAutoModelProvider;
        this.picassoProvider = picassoProvider;
        this.myAutoBackendServiceProvider = myAutoBackendServiceProvider;
    }

    public static MembersInjector<MyAutoVehicleDetailFragment> create(Provider<MyAutoModel> myAutoModelProvider, Provider<Picasso> picassoProvider, Provider<MyAutoBackendService> myAutoBackendServiceProvider) {
        return new MyAutoVehicleDetailFragment_MembersInjector(myAutoModelProvider, picassoProvider, myAutoBackendServiceProvider);
    }

    @Override
    public void injectMembers(MyAutoVehicleDetailFragment instance) {
        injectMyAutoModel(instance, myAutoModelProvider.get());
        injectPicasso(instance, picassoProvider.get());
        injectMyAutoBackendService(instance, myAutoBackendServiceProvider.get());
    }

    /**
     * The field is written with no check, so a null argument leaves the field null.
     */
    public static void injectMyAutoModel(MyAutoVehicleDetailFragment instance, MyAutoModel myAutoModel) {
        instance.myAutoModel = myAutoModel;
    }

    public static void injectPicasso(MyAutoVehicleDetailFragment instance, Picasso picasso) {
        instance.picasso = picasso;
    }

    public static void injectMyAutoBackendService(MyAutoVehicleDetailFragment instance, MyAutoBackendService myAutoBackendService) {
        instance.myAutoBackendService = myAutoBackendService;
    }
}
