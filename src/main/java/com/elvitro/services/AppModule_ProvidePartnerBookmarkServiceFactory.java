/*
 * Supplies PartnerBookmarksService to the graph via AppModule.providePartnerBookmarkService,
 * through a factory's get() or the static proxy, refusing a null result.
 */
package com.elvitro.services;

import com.elvitro.services.service.PartnerBookmarksService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePartnerBookmarkServiceFactory
    implements Factory<PartnerBookmarksService> {
  /**
   * Module used by get(). The factory stores no service, so each call asks the module again.
   */
  private final AppModule module;

  public AppModule_ProvidePartnerBookmarkServiceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PartnerBookmarksService get() {
    return Preconditions.checkNotNull(
        module.providePartnerBookmarkService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidePartnerBookmarkServiceFactory create(AppModule module) {
    return new AppModule_ProvidePartnerBookmarkServiceFactory(module);
  }

  /**
   * For code holding the module directly, and it performs the identical null check.
   */
  public static PartnerBookmarksService proxyProvidePartnerBookmarkService(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.providePartnerBookmarkService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
