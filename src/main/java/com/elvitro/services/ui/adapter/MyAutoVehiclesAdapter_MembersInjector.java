/*
 * Implements Dagger's MembersInjector for MyAutoVehiclesAdapter. It holds one Provider per
 * injected field, and injectMembers takes a value from each one and writes it into the adapter's
 * package-private fields.
 */
package com.elvitro.services.ui.adapter;

import com.squareup.picasso.Picasso;
import com.elvitro.services.service.MyAutoBackendService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyAutoVehiclesAdapter_MembersInjector implements MembersInjector<MyAutoVehiclesAdapter> {
  private final Provider<Picasso> picassoProvider;
  private final Provider<MyAutoBackendService> myAutoBackendServiceProvider;

  public MyAutoVehiclesAdapter_MembersInjector(
      Provider<Picasso> picassoProvider,
      Provider<MyAutoBackendService> myAutoBackendServiceProvider) {
    this.picassoProvider = picassoProvider;
    this.myAutoBackendServiceProvider = myAutoBackendServiceProvider;
  }

  public static MembersInjector<MyAutoVehiclesAdapter> create(
      Provider<Picasso> picassoProvider,
      Provider<MyAutoBackendService> myAutoBackendServiceProvider) {
    return new MyAutoVehiclesAdapter_MembersInjector(picassoProvider, myAutoBackendServiceProvider);
  }

  @Override
  public void injectMembers(MyAutoVehiclesAdapter instance) {
    // Each call asks both providers again, so whether adapters share one Picasso or service
    // instance depends on how those providers are scoped.
    injectPicasso(instance, picassoProvider.get());
    injectMyAutoBackendService(instance, myAutoBackendServiceProvider.get());
  }

  /**
   * These static setters assign a single field directly without building an injector; they rely on
   * the fields being visible within this package.
   */
  public static void injectPicasso(MyAutoVehiclesAdapter instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectMyAutoBackendService(
      MyAutoVehiclesAdapter instance,
      MyAutoBackendService myAutoBackendService) {
    instance.myAutoBackendService = myAutoBackendService;
  }
}
