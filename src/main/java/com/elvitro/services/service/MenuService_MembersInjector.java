/*
 * Dagger MembersInjector for MenuService's package-private utils field. Each injectMembers call
 * takes one Utils from the provider and passes it to the static injectUtils, which assigns the
 * field directly.
 */
package com.elvitro.services.service;

import com.elvitro.services.util.Utils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MenuService_MembersInjector implements MembersInjector<MenuService> {
  private final Provider<Utils> utilsProvider;

  public MenuService_MembersInjector(Provider<Utils> utilsProvider) {
    this.utilsProvider = utilsProvider;
  }

  public static MembersInjector<MenuService> create(Provider<Utils> utilsProvider) {
    return new MenuService_MembersInjector(utilsProvider);
  }

  @Override
  public void injectMembers(MenuService instance) {
    injectUtils(instance, utilsProvider.get());
  }

  public static void injectUtils(MenuService instance, Utils utils) {
    instance.utils = utils;
  }
}
