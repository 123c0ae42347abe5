/*
 * Hilt entry point installed in the fragment component; the component implements this interface,
 * and injectPaymentTiersDialog fills the injected members of the given PaymentTiersDialog.
 */
package com.dalteza.fusionapplication.feature.sharedspace.paymenttiers;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PaymentTiersDialog.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface PaymentTiersDialog_GeneratedInjector {
  void injectPaymentTiersDialog(PaymentTiersDialog paymentTiersDialog);
}
