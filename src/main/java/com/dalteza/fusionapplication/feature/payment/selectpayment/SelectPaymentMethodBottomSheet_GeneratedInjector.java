/*
 * Declares the hook through which Hilt's fragment component fills the @Inject members of a
 * SelectPaymentMethodBottomSheet, which is passed in to the single inject method.
 */
package com.dalteza.fusionapplication.feature.payment.selectpayment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SelectPaymentMethodBottomSheet.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SelectPaymentMethodBottomSheet_GeneratedInjector {
  void injectSelectPaymentMethodBottomSheet(
      SelectPaymentMethodBottomSheet selectPaymentMethodBottomSheet);
}
