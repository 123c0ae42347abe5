/*
 * Declares the hook the fragment-level Hilt component uses to inject dependencies into
 * OpenpathListDoorsFragment instances.
 */
package com.dalteza.fusionapplication.feature.openpath;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OpenpathListDoorsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface OpenpathListDoorsFragment_GeneratedInjector {
  void injectOpenpathListDoorsFragment(OpenpathListDoorsFragment openpathListDoorsFragment);
}
