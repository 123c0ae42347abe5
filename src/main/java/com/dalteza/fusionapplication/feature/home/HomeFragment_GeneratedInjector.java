/*
 * Entry point in the fragment component that lets Hilt inject HomeFragment; the component
 * implementing it supplies injectHomeFragment, which fills the fragment's injected members.
 */
package com.dalteza.fusionapplication.feature.home;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = HomeFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
