package com.hannesdorfmann.fragmentargs;

import com.elvitro.services.ui.fragments.OriginalPartsFragment;
import com.elvitro.services.ui.fragments.OriginalPartsFragmentBuilder;

/**
 * Loaded by FragmentArgs.inject; hands each fragment with @Arg fields to its builder.
 */
public final class AutoFragmentArgInjector implements FragmentArgsInjector {

  @Override
  public void inject(Object target) {
    if (target instanceof OriginalPartsFragment) {
      OriginalPartsFragmentBuilder.injectArguments((OriginalPartsFragment) target);
    }
  }
}
