/*
 * Entry point in the fragment component through which Hilt injects
 * DallanexResetPinConfirmationDialog; the component implementing this interface provides
 * injectDallanexResetPinConfirmationDialog, called with the dialog whose fields it fills.
 */
package com.dalteza.fusionapplication.feature.dallanex.pin.reset;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DallanexResetPinConfirmationDialog.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DallanexResetPinConfirmationDialog_GeneratedInjector {
  void injectDallanexResetPinConfirmationDialog(
      DallanexResetPinConfirmationDialog dallanexResetPinConfirmationDialog);
}
