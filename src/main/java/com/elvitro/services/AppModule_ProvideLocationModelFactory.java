/*
 * Hands LocationModel to Dagger by invoking AppModule.provideLocationModel and converting a null
 * return into a NullPointerException.
 */
package com.elvitro.services;

import com.elvitro.services.model.LocationModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideLocationModelFactory implements Factory<LocationModel> {
  private final AppModule module;

  public AppModule_ProvideLocationModelFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LocationModel get() {
    // There is no caching here, since each call reaches the module, so sharing one model depends
    // on the module or component scope.
    return Preconditions.checkNotNull(
        module.provideLocationModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideLocationModelFactory create(AppModule module) {
    return new AppModule_ProvideLocationModelFactory(module);
  }

  /**
   * Skips the factory object but applies the same null check.
   */
  public static LocationModel proxyProvideLocationModel(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLocationModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
