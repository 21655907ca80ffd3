package com.elvitro.services.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;

public final class OriginalPartsFragmentBuilder {
  private final Bundle mArguments;

  /**
   * Create the builder for fragment {@link OriginalPartsFragment}.
   */
  public OriginalPartsFragmentBuilder(@NonNull String readCode) {
    mArguments = new Bundle();

    mArguments.putString("readCode", readCode);

  }

  /** Creates a new instance of {@link OriginalPartsFragment} filled with the arguments provided to this builder. */
  @NonNull 
  public static OriginalPartsFragment newOriginalPartsFragment(@NonNull String readCode){
    return new OriginalPartsFragmentBuilder(readCode).build();
  }

  /**
   * Injects the arguments of the target {@link OriginalPartsFragment} into its fields.
   *
   * @param target Target instance to set the arguments into.
   * @throws java.lang.IllegalStateException If no arguments are set or the required argument is missing.
   * @see OriginalPartsFragment
   */
  public static final void injectArguments(@NonNull OriginalPartsFragment target){
    // Throws when arguments are absent or lack the key. A key present with a null value is
    // accepted and yields a null readCode.
    Bundle arguments = target.getArguments();
    if (arguments == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!arguments.containsKey("readCode")) {
      throw new IllegalStateException("required argument readCode is not set");
    }
    target.readCode = arguments.getString("readCode");
  }

  /** Creates a new instance of {@link OriginalPartsFragment} filled with the arguments provided to this builder. */
  @NonNull
  public OriginalPartsFragment build() {
    OriginalPartsFragment fragment = new OriginalPartsFragment();
    // Every build hands out this builder's single Bundle instance.
    fragment.setArguments(mArguments);
    return fragment;
  }

  /** Sets the arguments provided to this builder on the given target and returns the target. */
  @NonNull 
  public <F extends OriginalPartsFragment> F build(@NonNull F target) {
    target.setArguments(mArguments);
    return target;
  }
}
