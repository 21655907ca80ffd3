/*
 * Fills the disclaimerService field of a DisclaimerFragment from a provider. Either injectMembers
 * takes a value from the provider on each call, or the static method sets the field directly.
 */
package com.elvitro.services.ui.fragments;

import com.elvitro.services.service.DisclaimerService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DisclaimerFragment_MembersInjector
    implements MembersInjector<DisclaimerFragment> {
  private final Provider<DisclaimerService> disclaimerServiceProvider;

  public DisclaimerFragment_MembersInjector(
      Provider<DisclaimerService> disclaimerServiceProvider) {
    this.disclaimerServiceProvider = disclaimerServiceProvider;
  }

  public static MembersInjector<DisclaimerFragment> create(
      Provider<DisclaimerService> disclaimerServiceProvider) {
    return new DisclaimerFragment_MembersInjector(disclaimerServiceProvider);
  }

  @Override
  public void injectMembers(DisclaimerFragment instance) {
    // A value is fetched from the provider on each injection, so whether fragments share one
    // service depends on the provider.
    injectDisclaimerService(instance, disclaimerServiceProvider.get());
  }

  public static void injectDisclaimerService(
      DisclaimerFragment instance, DisclaimerService disclaimerService) {
    // Writes the package-private field directly, which is why this class lives in the same
    // package.
    instance.disclaimerService = disclaimerService;
  }
}
