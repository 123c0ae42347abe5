/*
 * A Hilt entry point installed in the fragment component; its single method performs member
 * injection on a TSRWizardOneFragment instance.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TSRWizardOneFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface TSRWizardOneFragment_GeneratedInjector {
  void injectTSRWizardOneFragment(TSRWizardOneFragment paramTSRWizardOneFragment);
}
