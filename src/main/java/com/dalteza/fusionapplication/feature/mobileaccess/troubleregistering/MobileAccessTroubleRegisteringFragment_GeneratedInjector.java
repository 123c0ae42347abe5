/*
 * Entry point installed in Hilt's FragmentComponent, so that component gets a method that fills
 * the @Inject members of MobileAccessTroubleRegisteringFragment, the class that OriginatingElement
 * names as its source.
 */
package com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MobileAccessTroubleRegisteringFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MobileAccessTroubleRegisteringFragment_GeneratedInjector {
  void injectMobileAccessTroubleRegisteringFragment(
      MobileAccessTroubleRegisteringFragment mobileAccessTroubleRegisteringFragment);
}
