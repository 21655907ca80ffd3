/*
 * Fills MyAutoBackendService's package-private myAutoModel field from a Provider. injectMembers
 * calls the provider once per injection, and the static injectMyAutoModel assigns the field
 * directly, so the field cannot be private.
 */
package com.elvitro.services.service;

import com.elvitro.services.model.MyAutoModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyAutoBackendService_MembersInjector implements MembersInjector<MyAutoBackendService> {
  private final Provider<MyAutoModel> myAutoModelProvider;

  public MyAutoBackendService_MembersInjector(Provider<MyAutoModel> myAutoModelProvider) {
    this.myAutoModelProvider = myAutoModelProvider;
  }

  public static MembersInjector<MyAutoBackendService> create(
      Provider<MyAutoModel> myAutoModelProvider) {
    return new MyAutoBackendService_MembersInjector(myAutoModelProvider);
  }

  @Override
  public void injectMembers(MyAutoBackendService instance) {
    injectMyAutoModel(instance, myAutoModelProvider.get());
  }

  public static void injectMyAutoModel(
      MyAutoBackendService instance, MyAutoModel myAutoModel) {
    instance.myAutoModel = myAutoModel;
  }
}
