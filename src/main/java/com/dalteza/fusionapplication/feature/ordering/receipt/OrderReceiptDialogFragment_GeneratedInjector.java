/*
 * Hilt entry point installed in FragmentComponent whose single method receives an
 * OrderReceiptDialogFragment for member injection.
 */
package com.dalteza.fusionapplication.feature.ordering.receipt;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OrderReceiptDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface OrderReceiptDialogFragment_GeneratedInjector {
  void injectOrderReceiptDialogFragment(OrderReceiptDialogFragment orderReceiptDialogFragment);
}
