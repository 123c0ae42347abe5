/*
 * Declares the FragmentComponent entry point through which Hilt injects
 * BraxosProfileLinkingFragment's dependencies, reached by calling
 * injectBraxosProfileLinkingFragment with the fragment.
 */
package com.dalteza.fusionapplication.feature.braxos.profilelinking;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BraxosProfileLinkingFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BraxosProfileLinkingFragment_GeneratedInjector {
  void injectBraxosProfileLinkingFragment(BraxosProfileLinkingFragment braxosProfileLinkingFragment);
}
