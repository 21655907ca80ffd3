/*
 * Hands a SparseArray of VehicleAttribute to Dagger by calling AppModule.provideAttributes, either
 * through a factory object's get() or through the static proxy, and turns a null result into an
 * error.
 */
package com.elvitro.services;

import android.util.SparseArray;

import com.elvitro.services.model.VehicleAttribute;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAttributesFactory implements Factory<SparseArray<VehicleAttribute>> {
  /**
   * Module whose provideAttributes is called again on each get(), because nothing is cached here.
   */
  private final AppModule module;

  public AppModule_ProvideAttributesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SparseArray<VehicleAttribute> get() {
    // Null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideAttributes(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideAttributesFactory create(AppModule module) {
    return new AppModule_ProvideAttributesFactory(module);
  }

  public static SparseArray<VehicleAttribute> proxyProvideAttributes(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAttributes(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
