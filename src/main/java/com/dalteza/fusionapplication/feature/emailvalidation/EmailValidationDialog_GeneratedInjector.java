/*
 * Entry point the Hilt fragment component implements, through which EmailValidationDialog receives
 * its injected members.
 */
package com.dalteza.fusionapplication.feature.emailvalidation;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = EmailValidationDialog.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface EmailValidationDialog_GeneratedInjector {
  /**
   * The component fills the given dialog's injected members from its bindings.
   */
  void injectEmailValidationDialog(EmailValidationDialog emailValidationDialog);
}
