/*
 * Supplies MyAutoBackendService to the graph by calling AppModule.provideBackendService, either
 * through get() on a factory instance or through the static proxy for callers holding the module
 * directly.
 */
package com.elvitro.services;

import com.elvitro.services.service.MyAutoBackendService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideBackendServiceFactory implements Factory<MyAutoBackendService> {
  private final AppModule module;

  public AppModule_ProvideBackendServiceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MyAutoBackendService get() {
    // A null from the module fails here with NullPointerException and this message rather than
    // reaching an injected field.
    return Preconditions.checkNotNull(
        module.provideBackendService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideBackendServiceFactory create(AppModule module) {
    return new AppModule_ProvideBackendServiceFactory(module);
  }

  public static MyAutoBackendService proxyProvideBackendService(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideBackendService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
