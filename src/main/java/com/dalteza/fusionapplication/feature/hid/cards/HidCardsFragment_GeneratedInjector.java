/*
 * Declares the Hilt entry point through which the fragment component injects a HidCardsFragment's
 * dependencies.
 */
package com.dalteza.fusionapplication.feature.hid.cards;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = HidCardsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface HidCardsFragment_GeneratedInjector {
  void injectHidCardsFragment(HidCardsFragment hidCardsFragment);
}
