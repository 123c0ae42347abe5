/*
 * Declares a Hilt entry point installed in FragmentComponent; the component implements
 * injectCheckUserFragment to fill the injected fields of a CheckUserFragment, which
 * OriginatingElement names.
 */
package com.dalteza.fusionapplication.feature.lendlease.checkuser;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CheckUserFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CheckUserFragment_GeneratedInjector {
  void injectCheckUserFragment(CheckUserFragment checkUserFragment);
}
