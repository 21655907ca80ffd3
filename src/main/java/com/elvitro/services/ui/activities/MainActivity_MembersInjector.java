/*
 * Fills MainActivity's four @Inject fields from Dagger providers. The constructor and create only
 * store the providers, so nothing is fetched until injectMembers runs. injectMembers then takes
 * one instance from each provider in a fixed order: location model, disclaimer, menu, credentials.
 * It assigns each through a static helper that writes the package-private field directly. Whether
 * a call yields a new or a shared instance depends on how each provider is scoped.
 */
package com.elvitro.services.ui.activities;

import com.elvitro.services.model.LocationModel;
import com.elvitro.services.service.CredentialsService;
import com.elvitro.services.service.DisclaimerService;
import com.elvitro.services.service.MenuService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<LocationModel> locationModelProvider;

  private final Provider<DisclaimerService> disclaimerServiceProvider;

  private final Provider<MenuService> menuServiceProvider;

  private final Provider<CredentialsService> credentialsServiceProvider;

  public MainActivity_MembersInjector(
      Provider<LocationModel> locationModelProvider,
      Provider<DisclaimerService> disclaimerServiceProvider,
      Provider<MenuService> menuServiceProvider,
      Provider<CredentialsService> credentialsServiceProvider) {
    this.locationModelProvider = locationModelProvider;
    this.disclaimerServiceProvider = disclaimerServiceProvider;
    this.menuServiceProvider = menuServiceProvider;
    this.credentialsServiceProvider = credentialsServiceProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<LocationModel> locationModelProvider,
      Provider<DisclaimerService> disclaimerServiceProvider,
      Provider<MenuService> menuServiceProvider,
      Provider<CredentialsService> credentialsServiceProvider) {
    return new MainActivity_MembersInjector(
        locationModelProvider, disclaimerServiceProvider, menuServiceProvider, credentialsServiceProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The providers are queried on every call, so injecting the same activity again replaces all
    // four fields.
    injectLocationModel(instance, locationModelProvider.get());
    injectDisclaimerService(instance, disclaimerServiceProvider.get());
    injectMenuService(instance, menuServiceProvider.get());
    injectCredentialsService(instance, credentialsServiceProvider.get());
  }

  /**
   * These helpers are static and take no provider, so a single field can be set directly from a
   * given instance.
   */
  public static void injectLocationModel(MainActivity instance, LocationModel locationModel) {
    instance.locationModel = locationModel;
  }

  public static void injectDisclaimerService(MainActivity instance, DisclaimerService disclaimerService) {
    instance.disclaimerService = disclaimerService;
  }

  public static void injectMenuService(MainActivity instance, MenuService menuService) {
    instance.menuService = menuService;
  }

  public static void injectCredentialsService(MainActivity instance, CredentialsService credentialsService) {
    instance.credentialsService = credentialsService;
  }
}
