/*
 * Supplies the List of GenericVehicleAttribute by calling AppModule.provideGenericAttributes and
 * rejects null. An empty list is not rejected and passes through as is.
 */
package com.elvitro.services;

import com.elvitro.services.model.GenericVehicleAttribute;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class AppModule_ProvideGenericAttributesFactory implements Factory<List<GenericVehicleAttribute>> {
  /**
   * Held for the factory's lifetime, and each get() asks it for the list again instead of caching.
   */
  private final AppModule module;

  public AppModule_ProvideGenericAttributesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public List<GenericVehicleAttribute> get() {
    return Preconditions.checkNotNull(
        module.provideGenericAttributes(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideGenericAttributesFactory create(AppModule module) {
    return new AppModule_ProvideGenericAttributesFactory(module);
  }

  /**
   * Static route to the same list for a caller that already has the module instance.
   */
  public static List<GenericVehicleAttribute> proxyProvideGenericAttributes(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideGenericAttributes(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
