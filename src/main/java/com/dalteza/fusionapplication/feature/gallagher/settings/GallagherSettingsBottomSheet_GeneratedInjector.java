/*
 * Declares the Hilt entry point, installed in the fragment component, through which that component
 * injects a GallagherSettingsBottomSheet's dependencies by calling
 * injectGallagherSettingsBottomSheet.
 */
package com.dalteza.fusionapplication.feature.gallagher.settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = GallagherSettingsBottomSheet.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface GallagherSettingsBottomSheet_GeneratedInjector {
  void injectGallagherSettingsBottomSheet(
      GallagherSettingsBottomSheet gallagherSettingsBottomSheet);
}
