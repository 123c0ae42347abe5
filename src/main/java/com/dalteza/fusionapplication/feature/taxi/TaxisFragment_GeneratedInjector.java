/*
 * Entry point that Hilt's fragment component implements to inject TaxisFragment's members through
 * injectTaxisFragment.
 */
package com.dalteza.fusionapplication.feature.taxi;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TaxisFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TaxisFragment_GeneratedInjector {
  void injectTaxisFragment(TaxisFragment taxisFragment);
}
