/*
 * Declares the Hilt entry point, installed in the fragment component, through which that component
 * injects a GallagherCredentialsFragment's dependencies by calling
 * injectGallagherCredentialsFragment.
 */
package com.dalteza.fusionapplication.feature.gallagher.credentials;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = GallagherCredentialsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface GallagherCredentialsFragment_GeneratedInjector {
  void injectGallagherCredentialsFragment(
      GallagherCredentialsFragment gallagherCredentialsFragment);
}
