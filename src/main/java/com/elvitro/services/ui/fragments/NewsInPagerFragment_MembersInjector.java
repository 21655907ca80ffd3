/*
 * Sets the single injected field of NewsInPagerFragment, its NewsService, from a Dagger provider.
 * Each injectMembers call takes a fresh value from the provider and passes it to the static
 * setter, which assigns the package-visible field without checks.
 */
package com.elvitro.services.ui.fragments;

import com.elvitro.services.service.NewsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsInPagerFragment_MembersInjector implements MembersInjector<NewsInPagerFragment> {
    private final Provider<NewsService> newsServiceProvider;

    public NewsInPagerFragment_MembersInjector(Provider<NewsService> newsServiceProvider) {
        this.newsServiceProvider = newsServiceProvider;
    }

    public static MembersInjector<NewsInPagerFragment> create(Provider<NewsService> newsServiceProvider) {
        return new NewsInPagerFragment_MembersInjector(newsServiceProvider);
    }

    @Override
    public void injectMembers(NewsInPagerFragment instance) {
        injectNewsService(instance, newsServiceProvider.get());
    }

    public static void injectNewsService(NewsInPagerFragment instance, NewsService newsService) {
        instance.newsService = newsService;
    }
}
