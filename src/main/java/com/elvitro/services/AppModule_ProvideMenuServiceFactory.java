/*
 * Supplies MenuService by delegating to AppModule.provideMenuService behind a null check, through
 * get() or the static proxy.
 */
package com.elvitro.services;

import com.elvitro.services.service.MenuService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideMenuServiceFactory implements Factory<MenuService> {
  private final AppModule module;

  public AppModule_ProvideMenuServiceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MenuService get() {
    // A module returning null makes this throw with the message below instead of injecting null.
    return Preconditions.checkNotNull(
        module.provideMenuService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Plain constructor wrapper taking the module to call.
   */
  public static AppModule_ProvideMenuServiceFactory create(AppModule module) {
    return new AppModule_ProvideMenuServiceFactory(module);
  }

  public static MenuService proxyProvideMenuService(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideMenuService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
