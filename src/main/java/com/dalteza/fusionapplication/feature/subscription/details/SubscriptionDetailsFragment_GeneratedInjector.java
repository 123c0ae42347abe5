/*
 * Declares the entry point through which Hilt's fragment component injects
 * SubscriptionDetailsFragment; the component implements injectSubscriptionDetailsFragment to fill
 * the fragment's injected members.
 */
package com.dalteza.fusionapplication.feature.subscription.details;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SubscriptionDetailsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SubscriptionDetailsFragment_GeneratedInjector {
  void injectSubscriptionDetailsFragment(SubscriptionDetailsFragment subscriptionDetailsFragment);
}
