/*
 * Fills the myAutoModel field of a ListDialogFragment from a provider. injectMembers takes a value
 * from the provider on each call, while the static method sets a given model directly.
 */
package com.elvitro.services.ui.fragments;

import com.elvitro.services.model.MyAutoModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListDialogFragment_MembersInjector
    implements MembersInjector<ListDialogFragment> {
  private final Provider<MyAutoModel> myAutoModelProvider;

  public ListDialogFragment_MembersInjector(Provider<MyAutoModel> myAutoModelProvider) {
    this.myAutoModelProvider = myAutoModelProvider;
  }

  public static MembersInjector<ListDialogFragment> create(
      Provider<MyAutoModel> myAutoModelProvider) {
    return new ListDialogFragment_MembersInjector(myAutoModelProvider);
  }

  @Override
  public void injectMembers(ListDialogFragment instance) {
    // Each call takes a value from the provider, so fragments share a model only if the provider
    // returns the same instance.
    injectMyAutoModel(instance, myAutoModelProvider.get());
  }

  public static void injectMyAutoModel(
      ListDialogFragment instance, MyAutoModel myAutoModel) {
    // Sets the package-private field, which needs this class to be in the fragment's package.
    instance.myAutoModel = myAutoModel;
  }
}
