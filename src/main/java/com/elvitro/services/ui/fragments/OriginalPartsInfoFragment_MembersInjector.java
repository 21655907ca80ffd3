/*
 * Supplies OriginalPartsInfoFragment with its SharedPreferencesService. create wraps a provider,
 * and each injectMembers call takes one instance from that provider and passes it to
 * injectSharedPreferencesService.
 */
package com.elvitro.services.ui.fragments;

import com.elvitro.services.service.SharedPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OriginalPartsInfoFragment_MembersInjector implements MembersInjector<OriginalPartsInfoFragment> {
  private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

  public OriginalPartsInfoFragment_MembersInjector(Provider<SharedPreferencesService> sharedPreferencesServiceProvider) {
    this.sharedPreferencesServiceProvider = sharedPreferencesServiceProvider;
  }

  public static MembersInjector<OriginalPartsInfoFragment> create(Provider<SharedPreferencesService> sharedPreferencesServiceProvider) {
      return new OriginalPartsInfoFragment_MembersInjector(sharedPreferencesServiceProvider);
  }

  @Override
  public void injectMembers(OriginalPartsInfoFragment instance) {
    injectSharedPreferencesService(instance, sharedPreferencesServiceProvider.get());
  }

  /**
   * Writes the field directly, which needs the fragment's field to be non-private and this class
   * to be in the same package. It can also be called on its own to set the service without a
   * provider.
   */
  public static void injectSharedPreferencesService(OriginalPartsInfoFragment instance,
      SharedPreferencesService sharedPreferencesService) {
    instance.sharedPreferencesService = sharedPreferencesService;
  }
}
