/*
 * Hands PartnersJsonService to Dagger by calling AppModule.providePartnerJsonService and turning a
 * null return into a NullPointerException.
 */
package com.elvitro.services;

import com.elvitro.services.service.PartnersJsonService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePartnerJsonServiceFactory
    implements Factory<PartnersJsonService> {
  private final AppModule module;

  public AppModule_ProvidePartnerJsonServiceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PartnersJsonService get() {
    // Each get() invokes the module afresh, so one shared instance results only if the module or
    // component scope provides it.
    return Preconditions.checkNotNull(
        module.providePartnerJsonService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the factory around the given module, the same as the constructor.
   */
  public static AppModule_ProvidePartnerJsonServiceFactory create(AppModule module) {
    return new AppModule_ProvidePartnerJsonServiceFactory(module);
  }

  public static PartnersJsonService proxyProvidePartnerJsonService(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.providePartnerJsonService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
