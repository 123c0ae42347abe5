package com.dalteza.fusionapplication.feature.payment.managecards;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated class from base class
 * {@link com.dalteza.fusionapplication.feature.payment.managecards.ManageCardsFragment}. Any changes
 * to this class may be overwritten.
 */
@OriginatingElement(
    topLevelClass = ManageCardsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ManageCardsFragment_GeneratedInjector {
  void injectManageCardsFragment(ManageCardsFragment manageCardsFragment);
}
