/*
 * Declares the FragmentComponent entry point through which Hilt injects the dependencies of
 * BraxosCheckUserFragment, by passing the fragment instance to injectBraxosCheckUserFragment.
 */
package com.dalteza.fusionapplication.feature.braxos;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BraxosCheckUserFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BraxosCheckUserFragment_GeneratedInjector {
  void injectBraxosCheckUserFragment(BraxosCheckUserFragment braxosCheckUserFragment);
}
