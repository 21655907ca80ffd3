/*
 * Supplies the bookmark service to a PartnerBookmarkFragment. injectMembers takes one instance
 * from the stored provider on each call and writes it into the fragment's package-visible field
 * through the static helper. That helper can also be called directly with a ready service, and
 * create only wraps the constructor.
 */
package com.elvitro.services.ui.fragments;

import com.elvitro.services.service.PartnerBookmarksService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PartnerBookmarkFragment_MembersInjector implements MembersInjector<PartnerBookmarkFragment> {
  private final Provider<PartnerBookmarksService> partnerBookmarksServiceProvider;

  public PartnerBookmarkFragment_MembersInjector(Provider<PartnerBookmarksService> partnerBookmarksServiceProvider) {  
    this.partnerBookmarksServiceProvider = partnerBookmarksServiceProvider;
  }

  public static MembersInjector<PartnerBookmarkFragment> create(Provider<PartnerBookmarksService> partnerBookmarksServiceProvider) {  
    return new PartnerBookmarkFragment_MembersInjector(partnerBookmarksServiceProvider);
  }

  @Override
  public void injectMembers(PartnerBookmarkFragment instance) {  
    // get() runs on every injection, so whether fragments share one service depends on the
    // provider.
    injectPartnerBookmarksService(instance, partnerBookmarksServiceProvider.get());
  }

  public static void injectPartnerBookmarksService(PartnerBookmarkFragment instance, PartnerBookmarksService partnerBookmarksService) {  
    instance.partnerBookmarksService = partnerBookmarksService;
  }
}
