/*
 * Hilt entry point in FragmentComponent whose one method receives an OrderHistoryFragment for
 * member injection.
 */
package com.dalteza.fusionapplication.feature.ordering.orderhistory;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OrderHistoryFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface OrderHistoryFragment_GeneratedInjector {
  void injectOrderHistoryFragment(OrderHistoryFragment orderHistoryFragment);
}
