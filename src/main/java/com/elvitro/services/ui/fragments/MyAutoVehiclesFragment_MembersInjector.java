/*
 * Sets the three injected fields of MyAutoVehiclesFragment (its backend service, credentials
 * service and model) from Dagger providers. The constructor and create only keep the providers.
 * Each injectMembers call takes a value from each provider in that order and passes it to a static
 * setter, which assigns the package-visible field directly with no null check. The static setters
 * also let a single field be set without building an injector.
 */
package com.elvitro.services.ui.fragments;

import com.elvitro.services.model.MyAutoModel;
import com.elvitro.services.service.CredentialsService;
import com.elvitro.services.service.MyAutoBackendService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyAutoVehiclesFragment_MembersInjector implements MembersInjector<MyAutoVehiclesFragment> {
    private final Provider<MyAutoBackendService> myAutoBackendServiceProvider;

    private final Provider<CredentialsService> credentialsServiceProvider;

    private final Provider<MyAutoModel> myAutoModelProvider;

    public MyAutoVehiclesFragment_MembersInjector(Provider<MyAutoBackendService> myAutoBackendServiceProvider, Provider<CredentialsService> credentialsServiceProvider, Provider<MyAutoModel> myAutoModelProvider) {
        this.myAutoBackendServiceProvider = myAutoBackendServiceProvider;
        this.credentialsServiceProvider = credentialsServiceProvider;
        this.myAutoModelProvider = myAutoModelProvider;
    }

    public static MembersInjector<MyAutoVehiclesFragment> create(Provider<MyAutoBackendService> myAutoBackendServiceProvider, Provider<CredentialsService> credentialsServiceProvider, Provider<MyAutoModel> myAutoModelProvider) {
        return new MyAutoVehiclesFragment_MembersInjector(myAutoBackendServiceProvider, credentialsServiceProvider, myAutoModelProvider);
    }

    /**
     * Every call asks the providers again, so injecting the same fragment twice can replace its
     * services with different instances when the providers hand out new objects.
     */
    @Override
    public void injectMembers(MyAutoVehiclesFragment instance) {
        injectMyAutoBackendService(instance, myAutoBackendServiceProvider.get());
        injectCredentialsService(instance, credentialsServiceProvider.get());
        injectMyAutoModel(instance, myAutoModelProvider.get());
    }

    /**
     * The target field is package-visible, which is why this static setter, in the same package,
     * can write it.
     */
    public static void injectMyAutoBackendService(MyAutoVehiclesFragment instance, MyAutoBackendService myAutoBackendService) {
        instance.myAutoBackendService = myAutoBackendService;
    }

    public static void injectCredentialsService(MyAutoVehiclesFragment instance, CredentialsService credentialsService) {
        instance.credentialsService = credentialsService;
    }

    public static void injectMyAutoModel(MyAutoVehiclesFragment instance, MyAutoModel myAutoModel) {
        instance.myAutoModel = myAutoModel;
    }
}
