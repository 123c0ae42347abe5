/*
 * Lets Hilt's fragment component inject a VerifyAccountFragment, because that component is
 * installed with this interface as a supertype.
 */
package com.dalteza.fusionapplication.feature.lendlease.verifyaccount;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = VerifyAccountFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface VerifyAccountFragment_GeneratedInjector {
  /**
   * Fills the given fragment's injected members from the bindings that the fragment component can
   * see.
   */
  void injectVerifyAccountFragment(VerifyAccountFragment verifyAccountFragment);
}
