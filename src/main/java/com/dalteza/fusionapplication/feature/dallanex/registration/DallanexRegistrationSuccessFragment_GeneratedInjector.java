/*
 * Declares a Hilt entry point installed in FragmentComponent; the component implements
 * injectDallanexRegistrationSuccessFragment to fill the injected fields of a
 * DallanexRegistrationSuccessFragment, the class OriginatingElement names.
 */
package com.dalteza.fusionapplication.feature.dallanex.registration;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DallanexRegistrationSuccessFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DallanexRegistrationSuccessFragment_GeneratedInjector {
  void injectDallanexRegistrationSuccessFragment(
      DallanexRegistrationSuccessFragment dallanexRegistrationSuccessFragment);
}
