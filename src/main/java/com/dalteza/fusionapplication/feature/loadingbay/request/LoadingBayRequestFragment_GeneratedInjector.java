/*
 * Declares the method that Hilt's fragment component implements to inject
 * LoadingBayRequestFragment's members. Installing it in FragmentComponent ties injection to that
 * component.
 */
package com.dalteza.fusionapplication.feature.loadingbay.request;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LoadingBayRequestFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface LoadingBayRequestFragment_GeneratedInjector {
  void injectLoadingBayRequestFragment(LoadingBayRequestFragment loadingBayRequestFragment);
}
