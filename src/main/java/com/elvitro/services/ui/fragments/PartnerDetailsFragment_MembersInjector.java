/*
 * Fills the two injected fields of a PartnerDetailsFragment. injectMembers takes one instance from
 * each stored provider, the bookmark service first and then the location model, and assigns them
 * through static helpers. Those helpers write the fragment's package-visible fields directly and
 * can also be called alone with ready instances. create only wraps the constructor.
 */
package com.elvitro.services.ui.fragments;

import com.elvitro.services.model.LocationModel;
import com.elvitro.services.service.PartnerBookmarksService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PartnerDetailsFragment_MembersInjector implements MembersInjector<PartnerDetailsFragment> {
  private final Provider<PartnerBookmarksService> partnerBookmarksServiceProvider;

  private final Provider<LocationModel> locationModelProvider;

  public PartnerDetailsFragment_MembersInjector(Provider<PartnerBookmarksService> partnerBookmarksServiceProvider, Provider<LocationModel> locationModelProvider) {  
    this.partnerBookmarksServiceProvider = partnerBookmarksServiceProvider;
    this.locationModelProvider = locationModelProvider;
  }

  public static MembersInjector<PartnerDetailsFragment> create(Provider<PartnerBookmarksService> partnerBookmarksServiceProvider, Provider<LocationModel> locationModelProvider) {  
    return new PartnerDetailsFragment_MembersInjector(partnerBookmarksServiceProvider, locationModelProvider);
  }

  @Override
  public void injectMembers(PartnerDetailsFragment instance) {  
    // Both providers are asked again on every call, so whether two fragments receive the same
    // objects depends on the providers.
    injectPartnerBookmarksService(instance, partnerBookmarksServiceProvider.get());
    injectLocationModel(instance, locationModelProvider.get());
  }

  public static void injectPartnerBookmarksService(PartnerDetailsFragment instance, PartnerBookmarksService partnerBookmarksService) {  
    instance.partnerBookmarksService = partnerBookmarksService;
  }

  public static void injectLocationModel(PartnerDetailsFragment instance, LocationModel locationModel) {  
    instance.locationModel = locationModel;
  }
}
