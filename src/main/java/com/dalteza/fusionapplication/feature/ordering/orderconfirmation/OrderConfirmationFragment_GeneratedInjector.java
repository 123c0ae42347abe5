/*
 * Hilt entry point installed in FragmentComponent; Hilt's fragment component implements this
 * single method, which receives an OrderConfirmationFragment and fills its injected members.
 */
package com.dalteza.fusionapplication.feature.ordering.orderconfirmation;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OrderConfirmationFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface OrderConfirmationFragment_GeneratedInjector {
  void injectOrderConfirmationFragment(OrderConfirmationFragment orderConfirmationFragment);
}
