/*
 * Sets the PartnersJsonService field of a PartnersService from a provider. injectMembers asks the
 * provider for a value on every call and passes it to the static injectPartnersJsonService, which
 * assigns the package-private field directly.
 */
package com.elvitro.services.service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PartnersService_MembersInjector implements MembersInjector<PartnersService> {
  private final Provider<PartnersJsonService> partnersJsonServiceProvider;

  public PartnersService_MembersInjector(
      Provider<PartnersJsonService> partnersJsonServiceProvider) {
    this.partnersJsonServiceProvider = partnersJsonServiceProvider;
  }

  public static MembersInjector<PartnersService> create(
      Provider<PartnersJsonService> partnersJsonServiceProvider) {
    return new PartnersService_MembersInjector(partnersJsonServiceProvider);
  }

  @Override
  public void injectMembers(PartnersService instance) {
    // When the provider builds a new PartnersJsonService, its constructor's address read runs
    // here, during injection.
    injectPartnersJsonService(instance, partnersJsonServiceProvider.get());
  }

  public static void injectPartnersJsonService(
      PartnersService instance, PartnersJsonService partnersJsonService) {
    instance.partnersJsonService = partnersJsonService;
  }
}
