/*
 * Supplies NewsListFragment with its NewsService. Each injectMembers call takes one instance from
 * the provider and hands it to injectNewsService, which writes the fragment's field directly.
 */
package com.elvitro.services.ui.fragments;

import com.elvitro.services.service.NewsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsListFragment_MembersInjector implements MembersInjector<NewsListFragment> {
  private final Provider<NewsService> newsServiceProvider;

  public NewsListFragment_MembersInjector(Provider<NewsService> newsServiceProvider) {
    this.newsServiceProvider = newsServiceProvider;
  }

  public static MembersInjector<NewsListFragment> create(Provider<NewsService> newsServiceProvider) {
      return new NewsListFragment_MembersInjector(newsServiceProvider);
  }

  @Override
  public void injectMembers(NewsListFragment instance) {
    injectNewsService(instance, newsServiceProvider.get());
  }

  /**
   * This direct write works only because the class shares the fragment's package and the field
   * isn't private.
   */
  public static void injectNewsService(NewsListFragment instance, NewsService newsService) {
    instance.newsService = newsService;
  }
}
