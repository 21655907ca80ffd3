/*
 * Dagger member injector for WidgetButtonGrid. Each injectMembers call takes a MenuService from
 * the provider and writes it to the grid's field. That field is package-private, which lets this
 * same-package class assign it.
 */
package com.elvitro.services.ui.widgets;

import com.elvitro.services.service.MenuService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WidgetButtonGrid_MembersInjector implements MembersInjector<WidgetButtonGrid> {
  private final Provider<MenuService> menuServiceProvider;

  public WidgetButtonGrid_MembersInjector(Provider<MenuService> menuServiceProvider) {  
    this.menuServiceProvider = menuServiceProvider;
  }

  public static MembersInjector<WidgetButtonGrid> create(Provider<MenuService> menuServiceProvider) {  
      return new WidgetButtonGrid_MembersInjector(menuServiceProvider);
  }

  @Override
  public void injectMembers(WidgetButtonGrid instance) {
    // The provider is asked on every call, so whether grids share one service depends on its
    // binding.
    injectMenuService(instance, menuServiceProvider.get());
  }

  public static void injectMenuService(WidgetButtonGrid instance, MenuService menuService) {
    instance.menuService = menuService;
  }
}
