/*
 * Builds the Picasso instance by passing a MyAutoModel into AppModule.provideConfiguredPicasso, so
 * this binding depends on the model binding. get() resolves the model from its provider first,
 * while the static proxy takes an already-resolved model.
 */
package com.elvitro.services;

import com.squareup.picasso.Picasso;
import com.elvitro.services.model.MyAutoModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideConfiguredPicassoFactory implements Factory<Picasso> {
  private final AppModule module;

  /**
   * Resolved on every get(), so whether the same model comes back depends on how that provider is
   * scoped.
   */
  private final Provider<MyAutoModel> myAutoModelProvider;

  public AppModule_ProvideConfiguredPicassoFactory(
      AppModule module, Provider<MyAutoModel> myAutoModelProvider) {
    this.module = module;
    this.myAutoModelProvider = myAutoModelProvider;
  }

  @Override
  public Picasso get() {
    // Null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideConfiguredPicasso(myAutoModelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideConfiguredPicassoFactory create(
      AppModule module, Provider<MyAutoModel> myAutoModelProvider) {
    return new AppModule_ProvideConfiguredPicassoFactory(module, myAutoModelProvider);
  }

  public static Picasso proxyProvideConfiguredPicasso(
      AppModule instance, MyAutoModel myAutoModel) {
    return Preconditions.checkNotNull(
        instance.provideConfiguredPicasso(myAutoModel),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
