/*
 * Sets the LocationModel field of a NewsService from a provider. injectMembers asks the provider
 * for a value on every call and hands it to the static injectLocationModel, which callers holding
 * a LocationModel can also use directly.
 */
package com.elvitro.services.service;

import com.elvitro.services.model.LocationModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsService_MembersInjector implements MembersInjector<NewsService> {
  private final Provider<LocationModel> locationModelProvider;

  public NewsService_MembersInjector(Provider<LocationModel> locationModelProvider) {
    this.locationModelProvider = locationModelProvider;
  }

  public static MembersInjector<NewsService> create(
      Provider<LocationModel> locationModelProvider) {
    return new NewsService_MembersInjector(locationModelProvider);
  }

  @Override
  public void injectMembers(NewsService instance) {
    injectLocationModel(instance, locationModelProvider.get());
  }

  public static void injectLocationModel(NewsService instance, LocationModel locationModel) {
    // Assigns the package-private field directly, which works only because this class shares
    // NewsService's package.
    instance.locationModel = locationModel;
  }
}
