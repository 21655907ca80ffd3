/*
 * Provides MyAutoModel by calling AppModule.provideMyAutoModel and failing fast on a null return.
 */
package com.elvitro.services;

import com.elvitro.services.model.MyAutoModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideMyAutoModelFactory implements Factory<MyAutoModel> {
  private final AppModule module;

  public AppModule_ProvideMyAutoModelFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MyAutoModel get() {
    // Every get() calls the module again, so whether it returns one shared model or a new one each
    // time is decided by the module method.
    return Preconditions.checkNotNull(
        module.provideMyAutoModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideMyAutoModelFactory create(AppModule module) {
    return new AppModule_ProvideMyAutoModelFactory(module);
  }

  public static MyAutoModel proxyProvideMyAutoModel(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideMyAutoModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
