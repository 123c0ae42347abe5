/*
 * Declares a Hilt entry point installed in the fragment component; its single method injects
 * dependencies into the given DeactivatedTenantErrorFragment instance.
 */
package com.dalteza.fusionapplication.common.telecommand;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = DeactivatedTenantErrorFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DeactivatedTenantErrorFragment_GeneratedInjector {
  void injectDeactivatedTenantErrorFragment(DeactivatedTenantErrorFragment wrapped);
}
