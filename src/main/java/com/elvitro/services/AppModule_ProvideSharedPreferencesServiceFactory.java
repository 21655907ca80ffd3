/*
 * Makes SharedPreferencesService available for injection by delegating to
 * AppModule.provideSharedPreferencesService, either through get() or through the static proxy.
 */
package com.elvitro.services;

import com.elvitro.services.service.SharedPreferencesService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideSharedPreferencesServiceFactory
    implements Factory<SharedPreferencesService> {
  private final AppModule module;

  public AppModule_ProvideSharedPreferencesServiceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferencesService get() {
    // checkNotNull passes a non-null service through and throws NullPointerException carrying this
    // message when the module yields null.
    return Preconditions.checkNotNull(
        module.provideSharedPreferencesService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideSharedPreferencesServiceFactory create(AppModule module) {
    return new AppModule_ProvideSharedPreferencesServiceFactory(module);
  }

  /**
   * Needs only the module instance and applies the same check as get().
   */
  public static SharedPreferencesService proxyProvideSharedPreferencesService(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSharedPreferencesService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
