/*
 * Gives DisclaimerService to the graph through AppModule.provideDisclaimerService, wrapping the
 * call in a non-null check.
 */
package com.elvitro.services;

import com.elvitro.services.service.DisclaimerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideDisclaimerServiceFactory
    implements Factory<DisclaimerService> {
  private final AppModule module;

  public AppModule_ProvideDisclaimerServiceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DisclaimerService get() {
    // checkNotNull returns the value unchanged when present and throws NullPointerException with
    // the message when the module returns null.
    return Preconditions.checkNotNull(
        module.provideDisclaimerService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor with the same module.
   */
  public static AppModule_ProvideDisclaimerServiceFactory create(AppModule module) {
    return new AppModule_ProvideDisclaimerServiceFactory(module);
  }

  public static DisclaimerService proxyProvideDisclaimerService(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideDisclaimerService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
