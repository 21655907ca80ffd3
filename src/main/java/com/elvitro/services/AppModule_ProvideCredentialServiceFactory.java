/*
 * Produces CredentialsService for injection by delegating to AppModule.provideCredentialService
 * and refusing a null result.
 */
package com.elvitro.services;

import com.elvitro.services.service.CredentialsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideCredentialServiceFactory
    implements Factory<CredentialsService> {
  /**
   * The module method runs again on every get(), and this class keeps no instance of its own.
   */
  private final AppModule module;

  public AppModule_ProvideCredentialServiceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CredentialsService get() {
    return Preconditions.checkNotNull(
        module.provideCredentialService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideCredentialServiceFactory create(AppModule module) {
    return new AppModule_ProvideCredentialServiceFactory(module);
  }

  /**
   * Same call and null check as get(), for callers that have an AppModule but no factory.
   */
  public static CredentialsService proxyProvideCredentialService(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCredentialService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
