/*
 * Dagger members injector for StartFragment. injectMembers takes one instance from each provider
 * per call, first the news service and then the menu service, and writes each straight into the
 * fragment's field through a static setter.
 */
package com.elvitro.services.ui.fragments;

import com.elvitro.services.service.MenuService;
import com.elvitro.services.service.NewsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartFragment_MembersInjector implements MembersInjector<StartFragment> {
  private final Provider<NewsService> newsServiceProvider;

  private final Provider<MenuService> menuServiceProvider;

  public StartFragment_MembersInjector(
      Provider<NewsService> newsServiceProvider, Provider<MenuService> menuServiceProvider) {
    this.newsServiceProvider = newsServiceProvider;
    this.menuServiceProvider = menuServiceProvider;
  }

  public static MembersInjector<StartFragment> create(
      Provider<NewsService> newsServiceProvider, Provider<MenuService> menuServiceProvider) {
    return new StartFragment_MembersInjector(newsServiceProvider, menuServiceProvider);
  }

  @Override
  public void injectMembers(StartFragment instance) {
    injectNewsService(instance, newsServiceProvider.get());
    injectMenuService(instance, menuServiceProvider.get());
  }

  /**
   * The setters assign the fragment's package-visible fields directly, so StartFragment needs no
   * setter methods or reflection.
   */
  public static void injectNewsService(StartFragment instance, NewsService newsService) {
    instance.newsService = newsService;
  }

  public static void injectMenuService(StartFragment instance, MenuService menuService) {
    instance.menuService = menuService;
  }
}
