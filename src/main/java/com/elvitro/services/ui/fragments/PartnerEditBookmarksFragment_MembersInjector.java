/*
 * Copies two objects from Dagger providers into the fields of a PartnerEditBookmarksFragment.
 * injectMembers calls get on each provider once per call, first the bookmarks service and then the
 * context, and passes each result to a static setter that writes the field directly. The static
 * setters can also be used on their own to set a single field. Nothing is cached, so each
 * injection takes whatever instance the provider returns at that moment.
 */
package com.elvitro.services.ui.fragments;

import android.content.Context;

import com.elvitro.services.service.PartnerBookmarksService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PartnerEditBookmarksFragment_MembersInjector implements MembersInjector<PartnerEditBookmarksFragment> {
  private final Provider<PartnerBookmarksService> partnerBookmarksServiceProvider;

  private final Provider<Context> contextProvider;

  public PartnerEditBookmarksFragment_MembersInjector(
      Provider<PartnerBookmarksService> partnerBookmarksServiceProvider, Provider<Context> contextProvider) {
    this.partnerBookmarksServiceProvider = partnerBookmarksServiceProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<PartnerEditBookmarksFragment> create(
      Provider<PartnerBookmarksService> partnerBookmarksServiceProvider, Provider<Context> contextProvider) {
    return new PartnerEditBookmarksFragment_MembersInjector(partnerBookmarksServiceProvider, contextProvider);
  }

  @Override
  public void injectMembers(PartnerEditBookmarksFragment instance) {
    injectPartnerBookmarksService(instance, partnerBookmarksServiceProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectPartnerBookmarksService(PartnerEditBookmarksFragment instance, PartnerBookmarksService partnerBookmarksService) {
    instance.partnerBookmarksService = partnerBookmarksService;
  }

  public static void injectContext(PartnerEditBookmarksFragment instance, Context context) {
    instance.context = context;
  }
}
