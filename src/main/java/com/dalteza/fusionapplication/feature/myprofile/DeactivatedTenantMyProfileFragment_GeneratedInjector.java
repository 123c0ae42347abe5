/*
 * Entry point installed in Hilt's FragmentComponent, through which that component fills the
 * @Inject members of DeactivatedTenantMyProfileFragment, the class OriginatingElement names.
 */
package com.dalteza.fusionapplication.feature.myprofile;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DeactivatedTenantMyProfileFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DeactivatedTenantMyProfileFragment_GeneratedInjector {
  void injectDeactivatedTenantMyProfileFragment(DeactivatedTenantMyProfileFragment deactivatedTenantMyProfileFragment);
}
