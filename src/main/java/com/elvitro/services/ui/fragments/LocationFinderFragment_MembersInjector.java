/*
 * Fills the fragment's injected fields from two providers. injectMembers takes one value from each
 * provider per call and hands them to static setters, which write the package-visible fields
 * locationModel and context directly.
 */
package com.elvitro.services.ui.fragments;

import android.content.Context;

import com.elvitro.services.model.LocationModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationFinderFragment_MembersInjector implements MembersInjector<LocationFinderFragment> {
  private final Provider<LocationModel> locationModelProvider;
  private final Provider<Context> contextProvider;

  public LocationFinderFragment_MembersInjector(Provider<LocationModel> locationModelProvider, Provider<Context> contextProvider) {
    this.locationModelProvider = locationModelProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<LocationFinderFragment> create(Provider<LocationModel> locationModelProvider, Provider<Context> contextProvider) {
    return new LocationFinderFragment_MembersInjector(locationModelProvider, contextProvider);
  }

  @Override
  public void injectMembers(LocationFinderFragment instance) {
    injectLocationModel(instance, locationModelProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectLocationModel(LocationFinderFragment instance, LocationModel locationModel) {
    instance.locationModel = locationModel;
  }

  public static void injectContext(LocationFinderFragment instance, Context context) {
    instance.context = context;
  }
}
