/*
 * A Dagger members injector that sets DisclaimerDialog's disclaimerService field. injectMembers
 * takes an instance from the provider and passes it to the static injectDisclaimerService. That
 * method writes the package-private field directly, which works only because both classes share a
 * package.
 */
package com.elvitro.services.ui.dialogs;

import com.elvitro.services.service.DisclaimerService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DisclaimerDialog_MembersInjector implements MembersInjector<DisclaimerDialog> {
  private final Provider<DisclaimerService> disclaimerServiceProvider;

  public DisclaimerDialog_MembersInjector(Provider<DisclaimerService> disclaimerServiceProvider) {
    this.disclaimerServiceProvider = disclaimerServiceProvider;
  }

  public static MembersInjector<DisclaimerDialog> create(Provider<DisclaimerService> disclaimerServiceProvider) {
    return new DisclaimerDialog_MembersInjector(disclaimerServiceProvider);
  }

  @Override
  public void injectMembers(DisclaimerDialog instance) {
    // The provider is asked on every injection. Whether it returns a fresh or a shared service
    // depends on how that binding is scoped.
    injectDisclaimerService(instance, disclaimerServiceProvider.get());
  }

  public static void injectDisclaimerService(DisclaimerDialog instance, DisclaimerService disclaimerService) {
    instance.disclaimerService = disclaimerService;
  }
}
