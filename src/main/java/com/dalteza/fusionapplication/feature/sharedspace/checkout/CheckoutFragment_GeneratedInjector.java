/*
 * Declares a Hilt entry point in the fragment component whose one method injects dependencies into
 * the given CheckoutFragment instance.
 */
package com.dalteza.fusionapplication.feature.sharedspace.checkout;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CheckoutFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CheckoutFragment_GeneratedInjector {
  void injectCheckoutFragment(CheckoutFragment checkoutFragment);
}
