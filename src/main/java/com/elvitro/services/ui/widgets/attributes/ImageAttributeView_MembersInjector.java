/*
 * Dagger member injector for ImageAttributeView. Each injectMembers call takes a Picasso from the
 * provider and writes it to the view's package-private field, which this same-package class can
 * assign.
 */
package com.elvitro.services.ui.widgets.attributes;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageAttributeView_MembersInjector implements MembersInjector<ImageAttributeView> {
  private final Provider<Picasso> picassoProvider;

  public ImageAttributeView_MembersInjector(Provider<Picasso> picassoProvider) {  
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<ImageAttributeView> create(Provider<Picasso> picassoProvider) {  
      return new ImageAttributeView_MembersInjector(picassoProvider);
  }

  @Override
  public void injectMembers(ImageAttributeView instance) {
    injectPicasso(instance, picassoProvider.get());
  }

  public static void injectPicasso(ImageAttributeView instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
