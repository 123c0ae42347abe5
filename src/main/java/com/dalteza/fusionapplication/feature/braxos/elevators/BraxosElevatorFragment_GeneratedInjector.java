/*
 * Declares the FragmentComponent entry point through which Hilt injects BraxosElevatorFragment's
 * dependencies, reached by calling injectBraxosElevatorFragment with the fragment instance.
 */
package com.dalteza.fusionapplication.feature.braxos.elevators;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BraxosElevatorFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BraxosElevatorFragment_GeneratedInjector {
  void injectBraxosElevatorFragment(BraxosElevatorFragment braxosElevatorFragment);
}
