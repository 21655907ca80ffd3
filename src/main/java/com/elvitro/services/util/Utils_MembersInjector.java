/*
 * Sets the locationModel field of a Utils instance from a provider, calling the provider's get
 * once for each injectMembers call.
 */
package com.elvitro.services.util;

import com.elvitro.services.model.LocationModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Utils_MembersInjector implements MembersInjector<Utils> {
  private final Provider<LocationModel> locationModelProvider;

  public Utils_MembersInjector(Provider<LocationModel> locationModelProvider) {
    this.locationModelProvider = locationModelProvider;
  }

  public static MembersInjector<Utils> create(Provider<LocationModel> locationModelProvider) {
    return new Utils_MembersInjector(locationModelProvider);
  }

  @Override
  public void injectMembers(Utils instance) {
    injectLocationModel(instance, locationModelProvider.get());
  }

  /**
   * Writes the field directly, so locationModel must be visible in this package; this static form
   * lets callers inject a value without a provider.
   */
  public static void injectLocationModel(Utils instance, LocationModel locationModel) {
    instance.locationModel = locationModel;
  }
}
