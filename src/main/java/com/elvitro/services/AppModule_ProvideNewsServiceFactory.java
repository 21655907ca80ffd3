/*
 * Makes NewsService injectable by calling AppModule.provideNewsService and rejecting null.
 */
package com.elvitro.services;

import com.elvitro.services.service.NewsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideNewsServiceFactory implements Factory<NewsService> {
  private final AppModule module;

  public AppModule_ProvideNewsServiceFactory(AppModule module) {
    this.module = module;
  }

  /**
   * Throws NullPointerException with the message below when the module returns null, and otherwise
   * returns the module's object unchanged.
   */
  @Override
  public NewsService get() {
    return Preconditions.checkNotNull(
        module.provideNewsService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideNewsServiceFactory create(AppModule module) {
    return new AppModule_ProvideNewsServiceFactory(module);
  }

  /**
   * Same delegation without a factory instance, taking the module as argument.
   */
  public static NewsService proxyProvideNewsService(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideNewsService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
