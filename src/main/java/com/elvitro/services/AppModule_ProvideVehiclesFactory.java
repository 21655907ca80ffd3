/*
 * Supplies the SparseArray of Vehicle by calling AppModule.provideVehicles. A null array is
 * rejected while an empty one passes unchanged.
 */
package com.elvitro.services;

import android.util.SparseArray;

import com.elvitro.services.model.Vehicle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideVehiclesFactory implements Factory<SparseArray<Vehicle>> {
  /**
   * Asked again on every get(), because this class holds no array of its own.
   */
  private final AppModule module;

  public AppModule_ProvideVehiclesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SparseArray<Vehicle> get() {
    return Preconditions.checkNotNull(
        module.provideVehicles(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideVehiclesFactory create(AppModule module) {
    return new AppModule_ProvideVehiclesFactory(module);
  }

  /**
   * Static equivalent of get() for a caller that has the module.
   */
  public static SparseArray<Vehicle> proxyProvideVehicles(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideVehicles(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
