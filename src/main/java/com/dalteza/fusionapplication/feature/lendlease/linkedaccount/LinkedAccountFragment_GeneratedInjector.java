/*
 * Lets Hilt's fragment component inject a LinkedAccountFragment, because that component is
 * installed with this interface as a supertype.
 */
package com.dalteza.fusionapplication.feature.lendlease.linkedaccount;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LinkedAccountFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface LinkedAccountFragment_GeneratedInjector {
  /**
   * Fills the given fragment's injected members from whatever bindings the fragment component can
   * see.
   */
  void injectLinkedAccountFragment(LinkedAccountFragment linkedAccountFragment);
}
