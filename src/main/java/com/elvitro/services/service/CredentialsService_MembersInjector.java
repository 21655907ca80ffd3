/*
 * Dagger MembersInjector that sets the two @Inject fields of CredentialsService from providers.
 * injectMembers calls get() on each provider at injection time, the backend service first and then
 * the model. The static inject methods write the package-private fields directly, so this class
 * has to stay in the same package as CredentialsService.
 */
package com.elvitro.services.service;

import com.elvitro.services.model.MyAutoModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CredentialsService_MembersInjector
    implements MembersInjector<CredentialsService> {
  private final Provider<MyAutoBackendService> backendServiceProvider;
  private final Provider<MyAutoModel> myAutoModelProvider;

  public CredentialsService_MembersInjector(
      Provider<MyAutoBackendService> backendServiceProvider,
      Provider<MyAutoModel> myAutoModelProvider) {
    this.backendServiceProvider = backendServiceProvider;
    this.myAutoModelProvider = myAutoModelProvider;
  }

  public static MembersInjector<CredentialsService> create(
      Provider<MyAutoBackendService> backendServiceProvider,
      Provider<MyAutoModel> myAutoModelProvider) {
    return new CredentialsService_MembersInjector(backendServiceProvider, myAutoModelProvider);
  }

  @Override
  public void injectMembers(CredentialsService instance) {
    // Each call asks the providers again, so the bindings' scopes decide whether services share
    // one backend and model instance.
    injectBackendService(instance, backendServiceProvider.get());
    injectMyAutoModel(instance, myAutoModelProvider.get());
  }

  public static void injectBackendService(
      CredentialsService instance, MyAutoBackendService backendService) {
    instance.backendService = backendService;
  }

  public static void injectMyAutoModel(
      CredentialsService instance, MyAutoModel myAutoModel) {
    instance.myAutoModel = myAutoModel;
  }
}
