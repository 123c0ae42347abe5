/*
 * Lets the fragment-level Hilt component inject a BookSpaceFragment through this interface's
 * single method.
 */
package com.dalteza.fusionapplication.feature.sharedspace.book;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BookSpaceFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BookSpaceFragment_GeneratedInjector {
  void injectBookSpaceFragment(BookSpaceFragment bookSpaceFragment);
}
