/*
 * Entry point in the fragment component that Hilt uses to inject DallanexOtpEntryFragment; the
 * component implementing it supplies the body of injectDallanexOtpEntryFragment.
 */
package com.dalteza.fusionapplication.feature.dallanex.pin.entry;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DallanexOtpEntryFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DallanexOtpEntryFragment_GeneratedInjector {
  void injectDallanexOtpEntryFragment(DallanexOtpEntryFragment dallanexOtpEntryFragment);
}
