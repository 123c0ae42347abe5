/*
 * Declares the method that Hilt's fragment component implements to inject MyBayRequestsFragment's
 * members. Installing it in FragmentComponent ties injection to that component.
 */
package com.dalteza.fusionapplication.feature.loadingbay.myrequests;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MyBayRequestsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MyBayRequestsFragment_GeneratedInjector {
  void injectMyBayRequestsFragment(MyBayRequestsFragment myBayRequestsFragment);
}
