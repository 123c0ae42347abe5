/*
 * Declares the entry point that Hilt's fragment component implements, through
 * injectSubscriptionHistoryFragment, to fill SubscriptionHistoryFragment's injected members.
 */
package com.dalteza.fusionapplication.feature.subscription.history;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SubscriptionHistoryFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SubscriptionHistoryFragment_GeneratedInjector {
  void injectSubscriptionHistoryFragment(SubscriptionHistoryFragment subscriptionHistoryFragment);
}
