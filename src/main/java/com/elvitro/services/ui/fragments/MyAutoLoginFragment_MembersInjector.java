/*
 * Sets MyAutoLoginFragment's backend service and credentials service from providers. The
 * constructor and create keep the two providers. injectMembers takes a value from each, backend
 * service first, and assigns it. The static inject methods each set one field and rely on that
 * field being reachable from this package.
 */
package com.elvitro.services.ui.fragments;

import com.elvitro.services.service.CredentialsService;
import com.elvitro.services.service.MyAutoBackendService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyAutoLoginFragment_MembersInjector implements MembersInjector<MyAutoLoginFragment> {
  private final Provider<MyAutoBackendService> myAutoBackendServiceProvider;

  private final Provider<CredentialsService> credentialsServiceProvider;

  public MyAutoLoginFragment_MembersInjector(
      Provider<MyAutoBackendService> myAutoBackendServiceProvider,
      Provider<CredentialsService> credentialsServiceProvider) {
    this.myAutoBackendServiceProvider = myAutoBackendServiceProvider;
    this.credentialsServiceProvider = credentialsServiceProvider;
  }

  /**
   * Does the same as the constructor and returns a new injector on each call.
   */
  public static MembersInjector<MyAutoLoginFragment> create(
      Provider<MyAutoBackendService> myAutoBackendServiceProvider,
      Provider<CredentialsService> credentialsServiceProvider) {
    return new MyAutoLoginFragment_MembersInjector(
        myAutoBackendServiceProvider, credentialsServiceProvider);
  }

  /**
   * Asks both providers again on each call.
   */
  @Override
  public void injectMembers(MyAutoLoginFragment instance) {
    injectMyAutoBackendService(instance, myAutoBackendServiceProvider.get());
    injectCredentialsService(instance, credentialsServiceProvider.get());
  }

  public static void injectMyAutoBackendService(MyAutoLoginFragment instance,
      MyAutoBackendService myAutoBackendService) {
    instance.myAutoBackendService = myAutoBackendService;
  }

  public static void injectCredentialsService(MyAutoLoginFragment instance,
      CredentialsService credentialsService) {
    instance.credentialsService = credentialsService;
  }
}
