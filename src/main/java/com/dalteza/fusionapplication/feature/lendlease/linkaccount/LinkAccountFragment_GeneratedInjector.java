/*
 * Lets Hilt's fragment component inject a LinkAccountFragment, because that component is installed
 * with this interface as a supertype.
 */
package com.dalteza.fusionapplication.feature.lendlease.linkaccount;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LinkAccountFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface LinkAccountFragment_GeneratedInjector {
  /**
   * Fills the given fragment's injected members from bindings visible in the fragment component.
   */
  void injectLinkAccountFragment(LinkAccountFragment linkAccountFragment);
}
