/*
 * Fills the fragment's two injected fields. injectMembers takes one instance from each provider
 * handed to the constructor or create and assigns it straight into the fragment's package-visible
 * fields. The static inject methods let each field be set on its own, and injectMembers calls
 * both, backend service first.
 */
package com.elvitro.services.ui.fragments;

import com.elvitro.services.model.MyAutoModel;
import com.elvitro.services.service.MyAutoBackendService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyAutoPermissionsFragment_MembersInjector implements MembersInjector<MyAutoPermissionsFragment> {
  private final Provider<MyAutoBackendService> backendServiceProvider;

  private final Provider<MyAutoModel> myAutoModelProvider;

  public MyAutoPermissionsFragment_MembersInjector(Provider<MyAutoBackendService> backendServiceProvider, Provider<MyAutoModel> myAutoModelProvider) {  
    this.backendServiceProvider = backendServiceProvider;
    this.myAutoModelProvider = myAutoModelProvider;
  }

  public static MembersInjector<MyAutoPermissionsFragment> create(Provider<MyAutoBackendService> backendServiceProvider, Provider<MyAutoModel> myAutoModelProvider) {  
      return new MyAutoPermissionsFragment_MembersInjector(backendServiceProvider, myAutoModelProvider);
  }

  @Override
  public void injectMembers(MyAutoPermissionsFragment instance) {
    // get() is called once per injection, so whether the fragment receives a shared or a fresh
    // object depends on the provider.
    injectBackendService(instance, backendServiceProvider.get());
    injectMyAutoModel(instance, myAutoModelProvider.get());
  }

  public static void injectBackendService(MyAutoPermissionsFragment instance, MyAutoBackendService backendService) {
    instance.backendService = backendService;
  }

  public static void injectMyAutoModel(MyAutoPermissionsFragment instance, MyAutoModel myAutoModel) {
    instance.myAutoModel = myAutoModel;
  }
}
