/*
 * Sets the three injected fields of MyAutoAttributeFragment from providers. The constructor, or
 * create, keeps the providers. injectMembers takes a value from each provider at call time and
 * writes it into the fragment, in the order model, image loader, backend service. The static
 * inject methods each write one field and can do so only because those fields are not private.
 */
package com.elvitro.services.ui.fragments;

import com.squareup.picasso.Picasso;
import com.elvitro.services.model.MyAutoModel;
import com.elvitro.services.service.MyAutoBackendService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyAutoAttributeFragment_MembersInjector implements MembersInjector<MyAutoAttributeFragment> {
  private final Provider<MyAutoModel> myAutoModelProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<MyAutoBackendService> myAutoBackendServiceProvider;

  public MyAutoAttributeFragment_MembersInjector(Provider<MyAutoModel> myAutoModelProvider,
      Provider<Picasso> picassoProvider,
      Provider<MyAutoBackendService> myAutoBackendServiceProvider) {
    this.myAutoModelProvider = myAutoModelProvider;
    this.picassoProvider = picassoProvider;
    this.myAutoBackendServiceProvider = myAutoBackendServiceProvider;
  }

  /**
   * Does the same as the constructor and returns a new injector on each call.
   */
  public static MembersInjector<MyAutoAttributeFragment> create(
      Provider<MyAutoModel> myAutoModelProvider,
      Provider<Picasso> picassoProvider,
      Provider<MyAutoBackendService> myAutoBackendServiceProvider) {
    return new MyAutoAttributeFragment_MembersInjector(
        myAutoModelProvider, picassoProvider, myAutoBackendServiceProvider);
  }

  /**
   * Each call asks the providers again, so whether fragments share instances depends on how those
   * providers are bound.
   */
  @Override
  public void injectMembers(MyAutoAttributeFragment instance) {
    injectMyAutoModel(instance, myAutoModelProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectMyAutoBackendService(instance, myAutoBackendServiceProvider.get());
  }

  public static void injectMyAutoModel(MyAutoAttributeFragment instance, MyAutoModel myAutoModel) {
    instance.myAutoModel = myAutoModel;
  }

  public static void injectPicasso(MyAutoAttributeFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectMyAutoBackendService(MyAutoAttributeFragment instance,
      MyAutoBackendService myAutoBackendService) {
    instance.myAutoBackendService = myAutoBackendService;
  }
}
